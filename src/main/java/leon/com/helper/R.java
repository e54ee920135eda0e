package leon.com.helper;

public final class R {
    public R() {
    }

    public static final class string {
        public static final int app_name = 2131623971;

        public string() {
        }
    }
}
