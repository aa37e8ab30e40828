package ir.dalnofen.hesabketab;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int appWidgetInnerRadius = 2130903097;
        public static int appWidgetPadding = 2130903098;
        public static int appWidgetRadius = 2130903099;

        private attr() {
        }
    }

    public static final class color {
        public static int light_blue_200 = 2131034207;
        public static int light_blue_50 = 2131034208;
        public static int light_blue_600 = 2131034209;
        public static int light_blue_900 = 2131034210;

        private color() {
        }
    }

    public static final class dimen {
        public static int widget_margin = 2131100451;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int app_widget_background = 2131165303;
        public static int app_widget_inner_view_background = 2131165304;
        public static int example_appwidget_preview = 2131165320;
        public static int icon = 2131165342;

        private drawable() {
        }
    }

    public static final class font {
        public static int roboto = 2131230721;
        public static int yekan = 2131230722;

        private font() {
        }
    }

    public static final class id {
        public static int add_button = 2131296324;
        public static int appwidget_text = 2131296336;

        private id() {
        }
    }

    public static final class layout {
        public static int transection_widget = 2131492973;
        public static int transection_widget_configure = 2131492974;

        private layout() {
        }
    }

    public static final class string {
        public static int add_expense = 2131689499;
        public static int add_expense_title = 2131689500;
        public static int add_income = 2131689501;
        public static int add_income_title = 2131689502;
        public static int add_transaction = 2131689503;
        public static int add_widget = 2131689504;
        public static int all_title = 2131689505;
        public static int app_name = 2131689509;
        public static int app_widget_description = 2131689510;
        public static int appwidget_text = 2131689512;
        public static int balance_title = 2131689513;
        public static int bottom_dashboard = 2131689514;
        public static int bottom_reports = 2131689515;
        public static int bottom_settings = 2131689516;
        public static int category_title = 2131689530;
        public static int configure = 2131689537;
        public static int currency_title = 2131689538;
        public static int daily_title = 2131689539;
        public static int date_title = 2131689540;
        public static int delete_title = 2131689543;
        public static int description_title = 2131689544;
        public static int enter_amount = 2131689546;
        public static int income_title = 2131689555;
        public static int lang_title = 2131689558;
        public static int monthly_title = 2131689663;
        public static int no_recorded = 2131689727;
        public static int recent_title = 2131689736;
        public static int show_more = 2131689742;
        public static int spending_title = 2131689746;
        public static int splash_desc = 2131689747;
        public static int sum_title = 2131689752;
        public static int theme_title = 2131689756;
        public static int time_title = 2131689757;
        public static int title_activity_main2 = 2131689758;
        public static int update_transection = 2131689761;
        public static int view_all = 2131689762;
        public static int weekly_title = 2131689763;
        public static int yearly_title = 2131689764;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_hesabketab = 2131755640;
        public static int Theme_hesabketab_AppWidgetContainer = 2131755641;
        public static int Theme_hesabketab_AppWidgetContainerParent = 2131755642;
        public static int Widget_hesabketab_AppWidget_Container = 2131756141;
        public static int Widget_hesabketab_AppWidget_InnerView = 2131756142;

        private style() {
        }
    }

    public static final class styleable {
        public static int AppWidgetAttrs_appWidgetInnerRadius = 0;
        public static int AppWidgetAttrs_appWidgetPadding = 1;
        public static int AppWidgetAttrs_appWidgetRadius = 2;
        public static int[] AppWidgetAttrs = {R.attr.appWidgetInnerRadius, R.attr.appWidgetPadding, R.attr.appWidgetRadius};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int transection_widget_info = 2131886082;

        private xml() {
        }
    }
}
