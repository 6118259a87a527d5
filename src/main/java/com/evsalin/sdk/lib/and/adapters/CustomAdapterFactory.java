/*
 * Creates network adapters by reflection from a name suffix. The calls go through one static
 * factory instance, which is built when the class loads.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;

import java.lang.reflect.Constructor;

public class CustomAdapterFactory {

	private static CustomAdapterFactory instance;
	static {
		instance = new CustomAdapterFactory();
	}

	public static CustomAdapterImpl create(String which, Context context) {
		return instance.createAdapter(which, context);
	}


	// instantiates com.evsalin.sdk.lib.and.adapters.CustomAdapter<which>; null if unavailable
	protected CustomAdapterImpl createAdapter(String which, Context context) {
		try {
			System.out.println("hereeeeeeeAdmob===== " + which);
			// The suffix is used exactly as given and Class.forName is case-sensitive, so "admob"
			// resolves CustomAdapteradmob and "Admob" does not.
			Class<? extends CustomAdapterImpl> adapter = Class.forName(
					"com.evsalin.sdk.lib.and.adapters.CustomAdapter" + which)
					.asSubclass(CustomAdapterImpl.class);
			Constructor<? extends CustomAdapterImpl> constructor = adapter
					.getDeclaredConstructor(Context.class);
			constructor.setAccessible(true);
			return constructor.newInstance(context);
		} catch (Exception e) {
			return null;
		}
	}

}
