package unnamed;

import androidx.lifecycle.MutableLiveData;

/** A value observed by the screens; a worker thread hands it over with postValue. */
public class MessageQueue<T> extends MutableLiveData<T> {
}
