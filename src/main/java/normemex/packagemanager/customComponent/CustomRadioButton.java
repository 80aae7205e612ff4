/*
 * Radio button that sets its own padding from dimension resources when it is built.
 */
package normemex.packagemanager.customComponent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

import core.common.util.AppUtils;

import normemex.packagemanager.R;

public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be inflated with an AppCompatActivity context; any other context makes
        // this cast throw ClassCastException.
        AppCompatActivity appCompatActivity = (AppCompatActivity) context;
        // Sets the left padding from the 25dp dimension, top and bottom from the 10dp dimension,
        // and the right padding to zero.
        setPadding(AppUtils.toPixels(appCompatActivity, context.getResources().getDimension(R.dimen.dp_25)),
                AppUtils.toPixels(appCompatActivity, context.getResources().getDimension(R.dimen.dp_10)),
                0,
                AppUtils.toPixels(appCompatActivity, context.getResources().getDimension(R.dimen.dp_10)));
    }

}
