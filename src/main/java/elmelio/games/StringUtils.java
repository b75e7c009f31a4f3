/*
 * Holds static string helpers for null-or-empty checks and for removing trailing characters.
 */
package elmelio.games;

public class StringUtils
{
	public static String Empty = "";

	public static boolean IsNullOrEmpty(final String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * Strips every trailing copy of symbol, so "a//" with '/' gives "a" and "///" gives ""; null
	 * and empty input come back unchanged.
	 */
	public static String TrimEnd(final String s, final char symbol)
	{
		if (!IsNullOrEmpty(s))
		{
			String newString = s;

			while (newString.length() > 0 && newString.charAt(newString.length() - 1) == symbol)
			{
				newString = newString.substring(0, newString.length() - 1);
			}

			return newString;
		}

		return s;
	}
}
