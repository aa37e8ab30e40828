package info.sollero.persian_date_picker;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_backward_persian_date_picker = 2131165322;
        public static int ic_close_persian_date_picker = 2131165331;
        public static int ic_forward_persian_date_picker = 2131165332;

        private drawable() {
        }
    }

    public static final class font {
        public static int font_persian_date_picker = 2131230720;

        private font() {
        }
    }
}
