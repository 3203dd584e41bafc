/*
 * Exercises three pieces of the app against the test base. AmazoneS3 uploads are checked by
 * polling the copies it writes under the app's files directory, in
 * s3/sample-bucket/uploads/images. OnGoingActivity is opened through the base's open helper.
 * BookImageAdapter is checked through slots, which binds each position the way a RecyclerView
 * would and reduces it to a label, so a test compares whole lists of slots at once.
 */
package com.tordania.becomeaguard.more;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.OnGoingActivity;
import com.tordania.becomeaguard.adapters.BookImageAdapter;
import com.tordania.becomeaguard.utils.AmazoneS3;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The S3 upload, OnGoingActivity and BookImageAdapter. */
public class UploadAndScreensTest extends AppTestBase {

    @Test
    public void uploadsLandInTheBucket() throws Exception {
        // Three known bytes let each copy be checked both by length and by content.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{7, 8, 9});
        AmazoneS3 s3 = new AmazoneS3(app());
        File bucket = new File(app().getFilesDir(), "s3/sample-bucket/uploads/images");

        String key = s3.setFileToUpload(photo);
        // Only the shape of the generated key is checked: digit groups of 2-2-4, an underscore,
        // then 2-2-2-3, and ".jpg", for example "05-01-1990_13-04-59-123.jpg".
        assertTrue(key.matches("\\d\\d-\\d\\d-\\d{4}_\\d\\d-\\d\\d-\\d\\d-\\d{3}\\.jpg"));
        // The upload finishes asynchronously, so the test polls until the copy holds all three
        // bytes before reading it.
        waitFor(() -> new File(bucket, key).length() == 3);
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(new File(bucket, key).toPath()));

        String video = s3.setVideoFileToUpload(photo);
        assertTrue(video.startsWith("https://s3-us-west-2.amazonaws.com/sample-bucket/uploads/images/vid_"));
        // Cutting the server prefix off the returned address leaves the key, which is then looked
        // up under the bucket folder like the photo's key.
        String videoKey = video.substring(AmazoneS3.Companion.getS3_SERVER().length());
        waitFor(() -> new File(bucket, videoKey).length() == 3);

        // The two-argument form stores the upload under the name given rather than a generated
        // key.
        assertTrue(s3.setFileToUpload(photo, "named.jpg") != null);
        waitFor(() -> new File(bucket, "named.jpg").length() == 3);
    }

    @Test
    public void onGoingScreenShowsItsLayout() {
        // No intent is passed; the screen must lay out with nothing in its extras.
        Activity screen = open(OnGoingActivity.class, null);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Exactly one root view must be set as content, and it must be visible.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0).isShown());
    }

    @Test
    public void bookImagesFillTheSlotsThenOfferAdding() {
        List<String> images = Arrays.asList("file:///a.jpg", "file:///b.jpg");
        // Two images give two picture slots, then one slot offering to add, and the rest of the
        // five slots empty.
        assertEquals(Arrays.asList("image", "image", "add", "empty", "empty"), slots(images));
    }

    /** From five images on, every slot shows one and none offers adding. */
    @Test
    public void fullBookImagesOfferNoAddSlot() {
        // Six images still give only five slots, each a picture, so the item count is capped at
        // five and the add slot drops out.
        List<String> images = new ArrayList<>(Collections.nCopies(6, "file:///a.jpg"));
        assertEquals(Collections.nCopies(5, "image"), slots(images));
    }

    /** What each slot shows, bound as a RecyclerView binds it: "add" (plus on the plain square),
     *  "image" (picture cropped to the square) or "empty". */
    private static List<String> slots(List<String> images) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        BookImageAdapter adapter = new BookImageAdapter(activity, images);
        // Drawables loaded from the same resource share a constant state, so comparing with ==
        // recognises the plain square background.
        Object plain = ContextCompat.getDrawable(activity, R.drawable.back_rec).getConstantState();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is used for every position; binding then decides what the slot shows.
            BookImageAdapter.View_holder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            ImageView picture = holder.itemView.findViewById(R.id.sdvProduct);
            boolean plus = holder.itemView.findViewById(R.id.ivPlus).getVisibility() == View.VISIBLE;
            // The add label needs both the visible plus and the plain background; otherwise
            // CENTER_CROP marks a bound picture, and anything else counts as empty.
            shown.add(plus && picture.getBackground().getConstantState() == plain ? "add"
                    : picture.getScaleType() == ImageView.ScaleType.CENTER_CROP ? "image" : "empty");
        }
        return shown;
    }
}
