package com.jaldeza.prestashopgenericapp;

import static com.jaldeza.prestashopgenericapp.StoreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.astuetz.PagerSlidingTabStrip;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.jaldeza.prestashopgenericapp.classes.CommonMethods;
import com.materna.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ThemeFontTitleTest {

    private static int color(int res) {
        return app().getColor(res);
    }

    private static Context material() {
        return new ContextThemeWrapper(app(), com.google.android.material.R.style.Theme_MaterialComponents_Light);
    }

    @Test
    public void themeHelpersPaintWithTheStoredTheme() {
        Activity activity = Robolectric.setupActivity(SearchActivity.class);
        setting("app_theme", "black");
        CommonMethods.applyActionBarBackground(app(), activity.getActionBar());
        View container = activity.getWindow().getDecorView().findViewById(app().getResources().getIdentifier("action_bar_container", "id", "android"));
        assertEquals(color(R.color.buttonBackgroundColor_Black), ((ColorDrawable) ReflectionHelpers.getField(container, "mBackground")).getColor());
        Button button = new Button(activity);
        CommonMethods.applyActionButtonStyle(app(), button);
        assertEquals(color(R.color.action_button_color_black), ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
        CollapsingToolbarLayout toolbar = new CollapsingToolbarLayout(material());
        setting("app_theme", "green");
        CommonMethods.applyToolbarBackgroundColor(app(), toolbar);
        CommonMethods.applyToolbarScrimColor(app(), toolbar);
        assertEquals(color(R.color.buttonBackgroundColor_Green), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(color(R.color.buttonBackgroundColor_Green) & 0xffffff, ((ColorDrawable) toolbar.getContentScrim()).getColor() & 0xffffff);
        setting("app_theme", "custom");
        setting("theme_color", "123456");
        setting("action_button_color", "654321");
        View plain = new View(activity);
        CommonMethods.applyActionButtonStyle(app(), plain);
        assertEquals(0xff654321, ((ColorDrawable) plain.getBackground()).getColor());
        CommonMethods.applyButtonBackgroundTint(app(), plain);
        assertEquals(0xff123456, plain.getBackgroundTintList().getDefaultColor());
        CommonMethods.applyButtonBackgroundColor(app(), plain);
        assertEquals(0xff123456, ((ColorDrawable) plain.getBackground()).getColor());
        CommonMethods.setRoundedBackground(plain, Color.RED, 8f);
        assertEquals(Color.RED, ((PaintDrawable) plain.getBackground()).getPaint().getColor());
        ImageView image = new ImageView(activity);
        image.setImageDrawable(new ColorDrawable(Color.WHITE));
        CommonMethods.tintImageView(image, Color.BLUE);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN), image.getDrawable().getColorFilter());
        button.setCompoundDrawablesRelative(new ColorDrawable(Color.WHITE), null, new ColorDrawable(Color.BLACK), null);
        CommonMethods.tintButtonIcon(app(), button, "00ff00");
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN), button.getCompoundDrawablesRelative()[0].getColorFilter());
        assertNull(button.getCompoundDrawablesRelative()[2]);
    }

    @Test
    public void colorParsingAndShades() {
        assertEquals(Color.RED, CommonMethods.parseColorSafe("ff0000"));
        assertEquals(Color.GREEN, CommonMethods.parseColorSafe("#00ff00"));
        assertEquals(0xff888888, CommonMethods.parseColorSafe("red1"));
        int[] shades = CommonMethods.generateColorShades(app(), "#336699");
        assertEquals(16, shades.length);
        assertEquals(0xfff3f6f9, shades[0]);
        assertEquals(0xff3f6f9f, shades[15]);
        assertEquals(0xffffff0f, CommonMethods.generateColorShades(app(), "ffff00")[15]);
    }

    @Test
    public void touchFeedbackWrapsTheViewInARippleThatPassesTapsOn() {
        Activity activity = Robolectric.setupActivity(SearchActivity.class);
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view);
        AtomicBoolean clicked = new AtomicBoolean();
        view.setOnClickListener(v -> clicked.set(true));
        CommonMethods.applyTouchFeedback(view);
        MaterialRippleLayout ripple = (MaterialRippleLayout) parent.getChildAt(0);
        assertSame(view, ripple.getChildAt(0));
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        parent.measure(size, size);
        parent.layout(0, 0, 100, 100);
        long now = SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(clicked.get());
    }

    @Test
    public void fontsComeFromTheStoredAssetFont() {
        Activity activity = Robolectric.setupActivity(SearchActivity.class);
        Typeface font = Typeface.createFromAsset(app().getAssets(), "fonts/DejaVuSans.ttf");
        TextView text = new TextView(activity);
        CommonMethods.resetTextViewStyle(app(), text);
        assertEquals(font, text.getTypeface());
        EditText edit = new EditText(activity);
        CommonMethods.applyFontToEditText(app(), edit);
        assertEquals(font, edit.getTypeface());
        TextInputLayout input = new TextInputLayout(material());
        CommonMethods.applyFontToInputLayout(app(), input);
        assertEquals(font, input.getTypeface());
        PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(activity);
        CommonMethods.applyFontToTabStrip(app(), tabs);
        assertEquals(font, ReflectionHelpers.getField(tabs, "tabTypeface"));
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(app(), androidx.appcompat.R.style.Theme_AppCompat_Light));
        toolbar.setTitle("Title");
        CommonMethods.applyFontToToolbar(toolbar, app());
        assertEquals(font, ((TextView) toolbar.getChildAt(0)).getTypeface());

        setting("app_font", "fonts/Old.ttf");
        CommonMethods.changeAppFont(activity, "DejaVuSans.ttf");
        assertEquals(font, Typeface.SERIF);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        CommonMethods.applyFontFromAsset(app(), text, "fonts/DejaVuSans.ttf");
        assertEquals(font, text.getTypeface());
    }

    @Test
    public void actionBarTitles() {
        Activity activity = Robolectric.setupActivity(SearchActivity.class);
        CommonMethods.setActionBarTitleFromActivity(activity.getActionBar(), activity);
        assertEquals("Shop", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
        CommonMethods.setActionBarTitleWithFallback(activity.getActionBar(), activity, "Orders");
        assertEquals("Orders", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
        CommonMethods.setActionBarTitleWithFallback(activity.getActionBar(), activity, "");
        assertEquals("Shop", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
        CommonMethods.setActionBarTitleWithSteps(activity.getActionBar(), activity, "Checkout", "2/3");
        assertEquals("Checkout", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("2/3", ((TextView) activity.findViewById(android.R.id.text2)).getText().toString());
    }
}
