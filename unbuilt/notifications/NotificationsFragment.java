package notifications;

import androidx.lifecycle.m0_2;
import androidx.lifecycle.v_2;

public final class NotificationsFragment extends m0_2 {

    public NotificationsFragment() {
        new v_2<>().i("This is notifications Fragment");
    }
}
