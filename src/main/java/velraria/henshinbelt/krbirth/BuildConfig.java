package velraria.henshinbelt.krbirth;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
