/*
 * Checks two things under Robolectric: that AppSize and NetStat come back equal after being
 * written into and read from one shared Parcel, and that animation resource ids equal fixed
 * integers.
 */
package normemex.packagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import normemex.packagemanager.domain.model.AppSize;
import normemex.packagemanager.domain.model.NetStat;

@RunWith(RobolectricTestRunner.class)
public class BuildResourcesTest {

    @Test
    public void packageSizeAndTrafficSurviveTheParcelToTheBackupService() {
        Parcel parcel = Parcel.obtain();
        // Both objects go into the same parcel one after the other, so they must be read back in
        // that order, AppSize first and then NetStat.
        new AppSize(10, 20, 3, 4).writeToParcel(parcel, 0);
        new NetStat(1, 500, 700).writeToParcel(parcel, 0);
        // Rewinding to offset 0 is required before reading; otherwise the creators would start
        // reading after the written data.
        parcel.setDataPosition(0);
        AppSize size = AppSize.CREATOR.createFromParcel(parcel);
        NetStat stat = NetStat.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(new AppSize(10, 20, 3, 4), size);
        assertEquals(30, size.getTotalSize());
        assertEquals("Rx: 500 | Tx: 700", stat.toString());
    }

    @Test
    public void animIdsOfTheCodeKeepTheirLiteralValues() {
        // The generated R constant must equal this literal. A second id is used only as a literal
        // and must inflate to an AlphaAnimation.
        assertEquals(2130771996, R.anim.anim_fade_in);
        assertTrue(AnimationUtils.loadAnimation(RuntimeEnvironment.getApplication(), 2130771997)
                instanceof AlphaAnimation);
    }
}
