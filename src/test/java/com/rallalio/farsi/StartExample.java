/*
 * Launches the main screen with Robolectric's native graphics and waits for the customer-service
 * text to be filled. It then prints the grid's category titles and the drawer's texts, and renders
 * the window into a PNG. The texts helper walks the drawer's view tree depth-first and shares one
 * StringBuilder across the recursion.
 */
package com.rallalio.farsi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.farsi.adapter.MainAdapter;
import com.rallalio.farsi.bean.MainBean;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity against the server stand-in, prints what the screen shows and
 * writes target/main-screen.png. Not a test; run it with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {
    @Test
    public void start() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        // Waits on the customer text as the sign that loading has finished before it reads the
        // grid and the drawer.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.customerTv)).length() > 0);
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        StringBuilder titles = new StringBuilder();
        for (MainBean bean : ((MainAdapter) grid.getAdapter()).getData()) {
            titles.append(bean.getTitle()).append(' ');
        }
        System.out.println("Categories: " + titles);
        System.out.println("Drawer: " + texts(activity.findViewById(R.id.leftMenu), new StringBuilder()));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/main-screen.png");
    }

    /**
     * Appends each non-empty TextView's text followed by " | " in depth-first order and returns
     * the same builder. A GONE view cuts off its whole subtree, while INVISIBLE views still count.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
