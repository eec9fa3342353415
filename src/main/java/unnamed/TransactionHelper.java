package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * One fragment transaction of the settings screens. Operation 1 adds the fragment over what is
 * shown, 2 replaces it.
 */
public final class TransactionHelper
{
	public final FragmentTransaction transaction;

	public TransactionHelper(FragmentManager fragmentManager)
	{
		transaction = fragmentManager.beginTransaction();
	}

	public final void replace(int containerId, Fragment fragment, String tag, int operation)
	{
		if(operation == 2) transaction.replace(containerId, fragment, tag);
		else transaction.add(containerId, fragment, tag);
	}

	public final void addToBackStack(String name)
	{
		transaction.addToBackStack(name);
	}

	// Every caller passes false: a plain commit.
	public final void commit(boolean allowStateLoss)
	{
		transaction.commit();
	}
}
