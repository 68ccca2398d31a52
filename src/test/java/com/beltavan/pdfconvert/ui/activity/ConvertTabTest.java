/*
 * Drives the main screen's convert tab under Robolectric. It checks the three-page indicator bar
 * and how it keeps in step with the view pager, the two title-bar buttons, and that tapping a grid
 * cell starts the add-file screen with the chosen conversion. Each test resets state with
 * TestSupport.freshStart, opens the main screen for its own phone number through
 * MainActivityTest.open, and then reads the fragment's fields (actionBar, vp, the adapter's
 * fragments list) directly. The second test detaches and re-attaches the tab before repeating a
 * grid click, then removes the tab and checks that its pages went with it.
 */
package com.beltavan.pdfconvert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beltavan.pdfconvert.R;
import com.beltavan.pdfconvert.TestSupport;
import com.beltavan.pdfconvert.entity.PdfConvertBean;
import com.beltavan.pdfconvert.ui.adapter.FragmentAdapter;
import com.beltavan.pdfconvert.ui.component.IndicatorNavigationBar;
import com.beltavan.pdfconvert.ui.fragment.ConvertFragment;
import com.beltavan.pdfconvert.ui.fragment.PdfConvertFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The convert tab: its page bar, title-bar buttons and grid items. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTabTest {

    @Before
    public void freshStart() {
        // Every test begins from the same reset, so no test depends on the order the tests run in.
        TestSupport.freshStart();
    }

    /**
     * Clicks the grid cell at position on pager page page and returns the intent that click
     * started. The page's PdfConvertFragment is reached through the pager adapter's fragments
     * list, so page indexes that list (0 to 2, one per bar item). The position is passed both as
     * the item position and as its id.
     */
    static Intent clickItem(MainActivity activity, ConvertFragment convert, int page, int position) {
        GridView gv = ((PdfConvertFragment) ((FragmentAdapter) convert.vp.getAdapter()).fragments.get(page)).gv;
        gv.performItemClick(gv.getChildAt(position), position, position);
        return MainActivityTest.nextStarted(activity);
    }

    @Test
    public void barPagesTitleButtonsAndGridItems() {
        MainActivity activity = MainActivityTest.open("13900050011");
        ConvertFragment convert = activity.convertFragment;
        IndicatorNavigationBar bar = (IndicatorNavigationBar) convert.actionBar.getChildAt(0);
        // The bar's item texts, left to right, name the three pager pages.
        assertEquals(Arrays.asList("PDF转换", "其他转PDF", "PDF处理"), TestSupport.texts(bar));
        // Both directions of the link are checked: a tap on a bar item moves the pager, and moving
        // the pager moves the bar's focus index and focus colour.
        MainActivityTest.click(bar.getNavItemAt(2));
        assertEquals(2, convert.vp.getCurrentItem());
        convert.vp.setCurrentItem(1);
        assertEquals(1, bar.currentIndex);
        assertEquals(bar.mFocusColor, ((TextView) bar.getNavItemAt(1)).getCurrentTextColor());

        // ibtn1 opens a QQ chat. With no QQ package installed it only shows a toast. Once the
        // package is registered with the shadow package manager, the same click starts an
        // ACTION_VIEW intent on an mqqwpa URI.
        View left = convert.getView().findViewById(R.id.ibtn1);
        MainActivityTest.click(left);
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(activity.getPackageManager()).installPackage(qq);
        MainActivityTest.click(left);
        Intent chat = MainActivityTest.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa", chat.getData().getScheme());
        MainActivityTest.click(convert.getView().findViewById(R.id.ibtn2));
        assertEquals(VipActivity.class.getName(), MainActivityTest.nextStarted(activity).getComponent().getClassName());

        // Page 0, cell 2 asks for pdf2excel with TYPE 0, and page 1, cell 3 asks for ppt2pdf with
        // TYPE 4. Both travel to AddFileActivity as the CONTENT bean and the TYPE extra.
        Intent excel = clickItem(activity, convert, 0, 2);
        assertEquals(AddFileActivity.class.getName(), excel.getComponent().getClassName());
        assertEquals("pdf2excel", ((PdfConvertBean) excel.getSerializableExtra("CONTENT")).getConvertType());
        assertEquals(0, excel.getIntExtra("TYPE", -1));
        Intent ppt = clickItem(activity, convert, 1, 3);
        assertEquals("ppt2pdf", ((PdfConvertBean) ppt.getSerializableExtra("CONTENT")).getConvertType());
        assertEquals(4, ppt.getIntExtra("TYPE", -1));
    }

    @Test
    public void tabShownAgainKeepsItsBarAndPagesAndTakesThePagesAlongWhenRemoved() {
        MainActivity activity = MainActivityTest.open("13900050012");
        ConvertFragment convert = activity.convertFragment;
        FragmentManager fm = activity.getSupportFragmentManager();
        // Detaching destroys the tab's view and attaching builds it again. Checking for exactly
        // three bar texts afterwards shows the bar is not added a second time on each rebuild.
        for (int i = 0; i < 2; i++) { // the tab's view destroyed and shown again, twice
            fm.beginTransaction().detach(convert).commitNow();
            fm.beginTransaction().attach(convert).commitNow();
        }
        IndicatorNavigationBar bar = (IndicatorNavigationBar) convert.actionBar.getChildAt(0);
        assertEquals(Arrays.asList("PDF转换", "其他转PDF", "PDF处理"), TestSupport.texts(bar));
        Intent excel = clickItem(activity, convert, 0, 2);
        assertEquals("pdf2excel", ((PdfConvertBean) excel.getSerializableExtra("CONTENT")).getConvertType());

        // The page list is taken before the tab is removed, so that each page can still be checked
        // afterwards.
        List<Fragment> pages = ((FragmentAdapter) convert.vp.getAdapter()).fragments;
        fm.beginTransaction().remove(convert).commitNow();
        // Removing the tab must also remove every pager page from the fragment manager; a page
        // still added would outlive its tab.
        for (Fragment page : pages) {
            assertFalse(page.isAdded());
        }
    }
}
