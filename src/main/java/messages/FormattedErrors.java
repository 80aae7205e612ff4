package messages;

import java.util.Arrays;

import app.di.DialogHelper;

/** The screens' outlined format-then-show: the first count args go into format, shown as a short message. */
public final class FormattedErrors {
    private FormattedErrors() {
    }

    public static void show(Object[] args, int count, String format) {
        // A count above args.length pads with nulls; a negative count throws.
        DialogHelper.showMessage(String.format(format, Arrays.copyOf(args, count)));
    }
}
