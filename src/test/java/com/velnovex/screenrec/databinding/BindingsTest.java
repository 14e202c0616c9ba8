/*
 * Walks every layout in the data-binding mapper's lookup table, inflating each one inside a
 * Robolectric activity through DataBindingUtil. For each layout it checks that the binding's class
 * name follows from the layout's resource name, and that every public instance field of the
 * binding is filled after inflation.
 */
package com.velnovex.screenrec.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velnovex.screenrec.DataBinderMapperImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Every layout of the mapper's table inflates through DataBindingUtil into its XxxBindingImpl, each field bound. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    @Test
    public void everyMappedLayoutBindsAllItsViews() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        int count = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.size();
        // Pins the table size, so adding or removing a bound layout makes this assertion fail
        // until the number is updated.
        assertEquals(36, count);
        for (int i = 0; i < count; i++) {
            int layoutId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
            String name = activity.getResources().getResourceEntryName(layoutId);
            // A parent is passed with attachToRoot false so the root gets layout params from the
            // FrameLayout without being added to it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(activity), false);
            assertNotNull(name, binding);
            StringBuilder camel = new StringBuilder();
            // Converts snake case to camel case, for example "activity_video_cut" becomes
            // "ActivityVideoCut". An empty part, such as one left by a double underscore, would
            // throw at charAt(0).
            for (String part : name.split("_")) camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            assertEquals(name, camel + "BindingImpl", binding.getClass().getSimpleName());
            // The Impl class extends the generated binding class, and the view fields are declared
            // on that superclass, so its declared fields are checked rather than the Impl's own.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
