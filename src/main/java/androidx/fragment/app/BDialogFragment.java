package androidx.fragment.app;

/**
 * The app's own DialogFragment: show commits allowing state loss, so a dialog opened while its
 * activity is stopping (for example from a timer) does not throw.
 */
public class BDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
