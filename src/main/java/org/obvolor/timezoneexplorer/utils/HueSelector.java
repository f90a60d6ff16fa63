package org.obvolor.timezoneexplorer.utils;

/**
 * A utility class to select the next hue to be chosen based on some good values that can be
 * combined to keep the colors distinct and not too much close to each other As well there is a
 * method to select the same hue as last going back the pointer by 1 position
 * 
 */
public class HueSelector
{
	/**
	 * Ten hues in degrees, handed out in this order rather than sorted.
	 */
	private static final float HUE[] = new float[] { 210, 240, 180, 120, 300, 30, 0, 330, 270, 60 };
	private static int pointer = 0;

	/**
	 * Fetch the hue based on the internal counter. It is able to self reset in case the selector
	 * achieves the end of the array
	 * 
	 * @return the next hue color
	 */
	public static float getNextHue()
	{
		if (pointer >= HUE.length)
		{
			pointer = 0;
		}
		return HUE[pointer++];
	}

	/**
	 * Returns the same hue chosen by the getNextHue method
	 * 
	 * @return the same hue chosen by the getNextHue method
	 */
	public static float getSameHue()
	{
		// Needs a prior getNextHue call; with pointer still at 0 the index is -1 and the access
		// throws.
		return HUE[pointer - 1];
	}

	/**
	 * Reset the counter back to 0
	 */
	public static void resetPointer()
	{
		pointer = 0;
	}
}
