/*
 * Tests the junk-clean flow with real files in Robolectric's external storage. A scan by the scan
 * service feeds the result fragment. The clean button starts the deletion and an animation screen,
 * which moves on to the finish screen. The static helpers that choose a junk's group and delete
 * its paths are checked directly, and the scan fragment's size rows are checked from a fixed group
 * list.
 */
package com.syrafen.kopu.sc.clean.juk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.comm.SoCanLalService;
import com.syrafen.kopu.sc.clean.comm.util.FormatUtil;
import com.syrafen.kopu.sc.clean.juk.model.BaseJunk;
import com.syrafen.kopu.sc.clean.juk.model.JunkGroup;
import com.syrafen.kopu.sc.clean.juk.model.JunkInfo;
import com.syrafen.kopu.sc.clean.juk.model.JunkType;
import com.syrafen.kopu.sc.clean.juk.model.JunkUpdateEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SoJkCanActivityTest {

    /**
     * Creates any missing parent folders and writes the given number of zero bytes, so the file's
     * size on disk equals length.
     */
    private static File write(File file, int length) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[length]);
        out.close();
        return file;
    }

    // the scan and the deletion run on their own threads; the main looper runs what they post
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Gives the background work up to 20 seconds, sleeping 20 ms and draining the main looper
        // on each pass, then fails if the condition still does not hold.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static JunkInfo junk(int type, int subType) {
        // A zero-sized item that differs between calls only in type and subType.
        JunkInfo info = new JunkInfo(type, null, 0L, null, 2, true, null, null, null, null);
        info.subType = subType;
        return info;
    }

    @Test
    public void scansShowsTheResultCleansAndFinishes() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File log = write(new File(root, "a.log"), 100);
        File tmp = write(new File(root, "b.tmp"), 50);
        File emptyDir = new File(root, "emptydir");
        emptyDir.mkdirs();
        // Sits one folder down, unlike the other three entries, and must survive the clean.
        File inFolder = write(new File(root, "somedir/c.dat"), 30);

        ServiceController<SoCanLalService> service = Robolectric.buildService(SoCanLalService.class).create();
        // The screen is opened only once the service has its scanner.
        waitFor(() -> service.get().scanner != null);
        ActivityController<SoJkCanActivity> screen = Robolectric.buildActivity(SoJkCanActivity.class).setup();
        // The result fragment being in the container marks that the scan has finished.
        waitFor(() -> screen.get().getFragmentManager().findFragmentById(R.id.fragment_container) instanceof JCRetFragment);

        // what the blank patterns let through: the unnamed aggregate of what lies in the storage root
        JCRetFragment result = (JCRetFragment) screen.get().getFragmentManager().findFragmentById(R.id.fragment_container);
        JunkGroup cache = (JunkGroup) result.junkGroups.get(0);
        assertEquals(1, cache.items.size());
        JunkInfo found = (JunkInfo) cache.items.get(0).getJunkItem();
        assertEquals(screen.get().getString(R.string.unity_3d_folder), found.title);
        // 100 bytes of a.log plus 50 bytes of b.tmp; the empty folder adds nothing, and c.dat
        // inside somedir is not counted.
        assertEquals(150L, found.size);
        assertEquals(new HashSet<>(Arrays.asList(log.getPath(), tmp.getPath(), emptyDir.getPath())), found.folderPaths);
        for (int i = 1; i < 5; i++) {
            assertEquals(0, ((JunkGroup) result.junkGroups.get(i)).items.size());
        }

        screen.get().findViewById(R.id.btn_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clean must hand over to the cleaning animation screen and finish the result screen right
        // away, while the deletion goes on in the background.
        Intent cleaning = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(SoCanigActivity.class.getName(), cleaning.getComponent().getClassName());
        assertTrue(screen.get().isFinishing());
        waitFor(() -> !log.exists() && !tmp.exists() && !emptyDir.exists());
        // The folder holding c.dat was not among the found paths, so its file stays.
        assertTrue(inFolder.exists());

        ActivityController<SoCanigActivity> animation = Robolectric.buildActivity(SoCanigActivity.class, cleaning).setup();
        // Ten seconds of main-looper time lets the animation's delayed steps run, so that it can
        // start the finish screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(SoCnFinishActivity.class.getName(),
                shadowOf(animation.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(animation.get().isFinishing());

        // Destroyed in reverse order of creation, ending with the service.
        animation.destroy();
        screen.destroy();
        service.destroy();
    }

    @Test
    public void scanRowsShowTheSizesOfTheGroupsThereAre() {
        // Four groups, of which only group 0 holds an item of 2048 bytes; the update event must
        // make the cache row show that size formatted.
        ArrayList<BaseJunk> groups = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            groups.add(new JunkGroup(new JunkType(i, R.string.group_cache)));
        }
        ((JunkGroup) groups.get(0)).items.add(new BaseJunk(new JunkInfo(5, null, 2048L, null, 2, true, null, null, null, null)));
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        JCSnFragment fragment = new JCSnFragment();
        fragment.setData(groups);
        host.get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Called directly rather than posted, then the looper is idled so that any work it posts
        // runs before the text is read.
        fragment.onEventMainThread(new JunkUpdateEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FormatUtil.formatFileSize(host.get(), 2048L),
                ((TextView) fragment.getView().findViewById(R.id.cache_size)).getText().toString());
        host.destroy();
    }

    @Test
    public void groupFollowsTypeThenSubType() {
        // Cases for groupOf: type 1 gives group 1 and type 5 gives group 0. Type 2 gives 4 for
        // subtype 1, 0 for subtype 7, and 2 for subtypes 0 and 41. Type 10 gives 3 for subtype 4
        // and 0 for subtypes 2, 3, 5 and 6.
        assertEquals(1, SoJkCanActivity.groupOf(junk(1, 0)));
        assertEquals(0, SoJkCanActivity.groupOf(junk(5, 0)));
        assertEquals(4, SoJkCanActivity.groupOf(junk(2, 1)));
        assertEquals(3, SoJkCanActivity.groupOf(junk(10, 4)));
        assertEquals(2, SoJkCanActivity.groupOf(junk(2, 0)));
        assertEquals(2, SoJkCanActivity.groupOf(junk(2, 41)));
        for (int subType : new int[]{2, 3, 5, 6}) {
            assertEquals(0, SoJkCanActivity.groupOf(junk(10, subType)));
        }
        assertEquals(0, SoJkCanActivity.groupOf(junk(2, 7)));
    }

    @Test
    public void deleteJunkRemovesThePathAndEveryPathSet() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File dir = new File(root, "cache");
        // The folder holds a nested file, so removing it takes a recursive delete.
        write(new File(dir, "sub/x"), 1);
        File[] listed = new File[5];
        for (int i = 0; i < listed.length; i++) {
            listed[i] = write(new File(root, "f" + i), 1);
        }
        File kept = write(new File(root, "kept"), 1);

        // Type 10 with the cache folder as its path; each of the five path sets below holds one
        // other file.
        JunkInfo info = new JunkInfo(10, null, 0L, null, 2, true, null, null, dir.getPath(), null);
        info.folderPaths = new HashSet<>(Arrays.asList(listed[0].getPath()));
        info.filePaths = new HashSet<>(Arrays.asList(listed[1].getPath()));
        info.logFilePaths = new HashSet<>(Arrays.asList(listed[2].getPath()));
        info.systemCachePaths = new HashSet<>(Arrays.asList(listed[3].getPath()));
        info.tempFilePaths = new HashSet<>(Arrays.asList(listed[4].getPath()));
        SoJkCanActivity.deleteJunk(info);

        assertFalse(dir.exists());
        for (File file : listed) {
            assertFalse(file.getName(), file.exists());
        }
        // A file in none of the sets must stay.
        assertTrue(kept.exists());
    }
}
