/*
 * Checks the handwriting engine's files on disk. A freshly removed engine folder gets a 1024-byte
 * usr_u.bin after a register init and term. Ink written by one InkDataManager is read back whole
 * by another. A malformed sample file loads neither a registrant nor any ink.
 */
package com.zennolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The handwriting engine's files in its storage folder: the registration dictionary and the
 * registrants' ink samples.
 */
@RunWith(RobolectricTestRunner.class)
public class HandwritingDataTest {

    private static void deleteFolder(File folder) {
        // listFiles gives null when the folder does not exist, so this also runs before the folder
        // was ever made; only files directly inside are removed before the folder itself.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.delete();
    }

    @Test
    public void registrationDictionaryIsSavedWhenItsFolderIsMissing() throws Exception {
        // The path is read from HWR's static field by reflection, so the test removes exactly the
        // folder the engine writes to.
        Field path = HWR.class.getDeclaredField("PATH_HWR_DIR");
        path.setAccessible(true);
        File folder = new File((String) path.get(null));
        deleteFolder(folder);

        HWR hwr = new HWR(RuntimeEnvironment.getApplication(), new byte[0]);
        hwr.registerInit((short) 2);
        hwr.registerTerm();
        // File.length is 0 for a missing file, so this fails both when the folder is not recreated
        // and when the dictionary has another size.
        assertEquals(1024, new File(folder, "usr_u.bin").length());
    }

    @Test
    public void inkSamplesAreSavedAndReadBack() {
        deleteFolder(new File(InkDataManager.DATADIR));
        // The buffer has the full save size and only its start is filled, so the read-back must
        // return the zero tail too. The filled part is points (10,20) and (30,40), a stroke
        // terminator pair, point (50,60), another terminator pair, then the character terminator
        // pair.
        short[] ink = new short[InkDataManager.MAX_SAVEDATA_POINT_NUM];
        short[] strokes = {10, 20, 30, 40, InkDataManager.STROKE_TERM_DATA, InkDataManager.STROKE_TERM_DATA,
                50, 60, InkDataManager.STROKE_TERM_DATA, InkDataManager.STROKE_TERM_DATA,
                InkDataManager.CHAR_TERM_DATA, InkDataManager.CHAR_TERM_DATA};
        System.arraycopy(strokes, 0, ink, 0, strokes.length);
        Registrant registrant = new Registrant();
        registrant.setName("taro");
        InkDataManager writer = new InkDataManager();
        writer.register(0x3042, ink);
        writer.write(registrant, new ArrayList<Integer>(Arrays.asList(0x3042)));

        // A second manager holds nothing from the write, so what it returns must come from the
        // file.
        InkDataManager reader = new InkDataManager();
        assertEquals("taro", reader.read("taro.xml").getName());
        assertArrayEquals(ink, reader.getInkData(0x3042));
    }

    @Test
    public void brokenSampleFileGivesNoRegistrantAndNoInk() throws Exception {
        new File(InkDataManager.DATADIR).mkdirs();
        // The second point's y value is not quoted.
        String xml = "<?xml version='1.0' encoding='UTF-8' ?><registrant><name>hanako</name>"
                + "<character><code>3042</code><stroke><point x=\"1\" y=\"2\" /><point x=\"3\" y=4 /></stroke></character>"
                + "</registrant>";
        try (FileOutputStream out = new FileOutputStream(InkDataManager.DATADIR + "hanako.xml")) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }

        InkDataManager reader = new InkDataManager();
        // Even the point parsed before the bad one is not kept: read gives null and no character
        // is registered.
        assertNull(reader.read("hanako.xml"));
        assertEquals(0, reader.getRegCharCount());
    }
}
