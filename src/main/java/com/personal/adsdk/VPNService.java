package com.personal.adsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.core.CompletionCallback;
import app.core.VpnClient;
import app.core.VpnException;
import app.core.VpnSdk;

public class VPNService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the VPN when the user removes the app's task. Any error from the VPN SDK is ignored,
     * so stopSelf always runs.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Stop the VPN connection when the app task is removed
        try{
            ((VpnClient) VpnSdk.getInstance().getVpn()).stop(
                    "m_ui",
                    new CompletionCallback() {
                        @Override
                        public void onComplete() {
                            Log.e("TAG", "discomplete: discompletly connected" );

                        }

                        @Override
                        public void onError(VpnException error) {

                        }
                    });

        }catch (Exception e){

        }


        // Runs right after requesting the stop, without waiting for onComplete.
        stopSelf();
    }
}
