package elmelio.games;

/**
 * A single-method callback with an untyped argument; ActivityTimer passes itself, while
 * EnsureExecutingTime passes null.
 */
public interface GeneralListener
{
	void OnEvent(Object parameter);
}
