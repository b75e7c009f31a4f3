package elmelio.triangles;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
