/*
 * Continuation that turns a task's list of ClientInfo into config responses, loading one
 * ServerListRequest per carrier ID with the manager's client and settings. The loads run one after
 * another on the continuation's thread. Null responses are skipped, and a null list yields an
 * empty result.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ListTransformFunction implements bolts.Continuation {

    public final ServerListManager manager;

    public ListTransformFunction(ServerListManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object then(bolts.Task task) {
        ServerListManager manager = this.manager;
        Objects.requireNonNull(manager);
        ArrayList results = new ArrayList<>();
        List items = (List) task.getResult();
        if (items != null) {
            for (ClientInfo info : (List<ClientInfo>) items) {
                ConfigResponse response = new ServerListRequest(manager.client, manager.settings, info.getCarrierId()).load();
                if (response != null) {
                    results.add(response);
                }
            }
        }

        return results;
    }
}
