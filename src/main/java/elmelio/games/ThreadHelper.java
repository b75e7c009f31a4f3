/*
 * Declares one static method that takes a Runnable; its body has no statements.
 */
package elmelio.games;

public class ThreadHelper
{
	public static void RunAndEnsureTime(final Runnable run)
	{
	}
}
