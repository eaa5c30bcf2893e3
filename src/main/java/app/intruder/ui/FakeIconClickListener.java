/*
 * Reports a tap on a fake-icon row to the adapter's RowChangeCallback, giving the row's position
 * and an empty string as the first argument.
 */
package app.intruder.ui;

import android.view.View;

public class FakeIconClickListener implements View.OnClickListener {
    public final FakeIconAdapter owner;
    public final int position;

    public FakeIconClickListener(FakeIconAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.fakeIconCallback.onRowChanged("", position);
    }
}
