/*
 * Holds the permission string used for receiving maps in this package.
 */
package org.obvolor.timezoneexplorer;

public final class Manifest {

	public static final class permission {
		public static final String MAPS_RECEIVE = "org.obvolor.timezoneexplorer.permission.MAPS_RECEIVE";
	}
}
