/*
 * A ViewModel that exposes no fields or methods of its own.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class NotificationsViewModel extends ViewModel {

    public NotificationsViewModel() {
        new MutableLiveData<String>().setValue("This is notifications Fragment");
    }
}
