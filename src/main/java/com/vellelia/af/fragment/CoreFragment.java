/*
 * Base for the app's fragments, holding the header title and helpers that pass menu, SMS and
 * loading requests to the host activity when it has the needed type. When it does not, or is null,
 * each helper leaves the call undone.
 */
package com.vellelia.af.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;

import com.vellelia.af.R;
import com.vellelia.af.activities.CoreActivity;
import com.vellelia.af.activities.HomeActivity;

public class CoreFragment extends Fragment
{
	/**
	 * Subclasses show this in their header when they build their view, so it has to be set before
	 * onCreateView runs to appear.
	 */
	protected String titleHeader;

	protected void toggleLeftMenu()
	{
		Activity activity = getActivity();
		if (activity instanceof HomeActivity)
		{
			((HomeActivity) activity).toggleLeftMenu();
		}
	}

	protected boolean isHomeActivity()
	{
		Activity activity = getActivity();
		return (activity instanceof HomeActivity);
	}
	
	public void setHeaderTitle(String title)
	{
		this.titleHeader = title;
	}
	
	protected void sendSMS(String phoneNumber, String message)
	{
		if (getActivity() instanceof CoreActivity)
		{
			((CoreActivity) getActivity()).sendSMS(phoneNumber, message);
		}
	}
	
	/**
	 * If the host is not a CoreActivity, the cast throws and the exception is caught, so the call
	 * does nothing. dismissLoadingg below works the same way.
	 */
	protected void showLoading()
	{
		if (getActivity() != null)
		{
			try
			{
				((CoreActivity) getActivity())
						.showLoading();
			}
			catch (Exception e)
			{
			}
		}
	}

	protected void dismissLoadingg()
	{
		if (getActivity() != null)
		{
			try
			{
				((CoreActivity) getActivity())
						.dismissLoadingg();
			}
			catch (Exception e)
			{
			}
		}
	}
	
	/**
	 * Any loading indicator is closed first. The builder uses getActivity(), so the fragment must
	 * be attached.
	 */
	protected void showDialogMessage(String message)
	{
		dismissLoadingg();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.app_name);
		builder.setMessage(message);
		builder.setNegativeButton(android.R.string.ok, null);
		builder.show();
	}
}
