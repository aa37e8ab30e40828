package ir.velrotix.composescrollpicker;

public final class R {
    private R() {
    }
}
