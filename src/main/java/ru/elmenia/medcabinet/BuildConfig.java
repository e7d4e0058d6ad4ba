package ru.elmenia.medcabinet;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "ru.elmenia.mcrusmed";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "mcrusmedGoogle";

  public static final int VERSION_CODE = 5599;

  public static final String VERSION_NAME = "2.6.28";

  public static final String FLAVOR_platform = "google";

  public static final String FLAVOR_version = "mcrusmed";
}
