/*
 * Keeps handwriting samples in memory and saves them to, or loads them from, one XML file per
 * registrant under DATADIR. A character's ink is a short buffer of x,y pairs, where a
 * STROKE_TERM_DATA pair ends a stroke and a CHAR_TERM_DATA pair ends the character. Buffers are
 * keyed by code point in one map, and a word label maps to one buffer per code point of the label.
 * read clears both maps, then walks the file with a pull parser, hands each character or word
 * element to readInkData or readWordData and registers the result. write, writeWord and
 * createRegFile each overwrite the file named after the registrant: registrant info followed by
 * characters, by words, or by nothing.
 */
package com.zennolor;

import android.os.Environment;
import android.util.Xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class InkDataManager
{
    public static final int MAX_SAVEDATA_POINT_NUM = 2110;  // size, in shorts, of the ink buffer for one character
    /**
     * Terminators fill both slots of a pair, so readers only ever meet them at even offsets.
     */
    public static final short CHAR_TERM_DATA = -1;
    public static final short STROKE_TERM_DATA = -2;

    /**
     * Ends in a slash so file names are appended directly, and it is computed once when the class
     * loads.
     */
    public static final String DATADIR = Environment.getExternalStorageDirectory().getPath() + "/hwr_sample/";

    private static final int MAX_STROKE_NUM = 31;
    private static final int MAX_POINT_NUM = 1023;

    /**
     * Code point to ink buffer, filled by register and by read; every buffer stored by read ends
     * with a CHAR_TERM_DATA pair.
     */
    private HashMap<Integer, short[]> mCharHash;
    /**
     * Word label to one ink buffer per code point of the label, in label order.
     */
    private HashMap<String, ArrayList<short[]>> mWordHash;

    /**
     * Called with the parser on a character start tag. It consumes events up to the matching end
     * tag, fills data from offset 0 and returns the code element's value, or 0 if there is none.
     */
    private int readInkData(XmlPullParser parser, short[] data) throws XmlPullParserException, IOException
    {
        int offset = 0;
        int code = 0;

        try
        {
            int type = parser.getEventType();
            // Ends on the character end tag and leaves the parser there, so the caller's next()
            // moves past it.
            while (! (type == XmlPullParser.END_TAG && parser.getName().equals("character")))
            {
                switch (type)
                {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("code"))
                    {
                        // The code is hex text, so "3042" becomes 12354.
                        code = Integer.parseInt(parser.nextText(), 16);
                    }
                    else if (name.equals("point") && offset + 4 <= data.length)
                    {
                        // The bound above leaves the last two slots for the character terminator.
                        // With 2110 shorts a pair is stored only while offset is 2106 or less, so
                        // the terminator fits at 2108 at the latest, and later points are dropped.
                        // Non-numeric or out-of-range text throws NumberFormatException, which
                        // read catches.
                        data[offset++] = Short.valueOf(parser.getAttributeValue("", "x"));
                        data[offset++] = Short.valueOf(parser.getAttributeValue("", "y"));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Same bound as for points, so a stroke terminator never takes the character
                    // terminator's slots.
                    if (parser.getName().equals("stroke") && offset + 4 <= data.length)
                    {
                        data[offset++] = STROKE_TERM_DATA;
                        data[offset++] = STROKE_TERM_DATA;
                    }
                    break;
                }
                type = parser.next();
            }
            // No bound check is needed here, because the guards above always leave two slots free.
            data[offset++] = CHAR_TERM_DATA;
            data[offset++] = CHAR_TERM_DATA;
        }
        catch (XmlPullParserException e)
        {
            // Logged and rethrown; read catches both kinds and discards everything it loaded.
            e.printStackTrace();
            throw e;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }

        return code;
    }

    /**
     * Called on a word start tag and reads up to the matching end tag. Each character element
     * becomes a new buffer appended to ptns in document order, and the name text is returned, or
     * null if the word has none. The codes parsed from the characters are discarded, because
     * writeWordData rebuilds them from the label.
     */
    private String readWordData(XmlPullParser parser, ArrayList<short[]> ptns) throws XmlPullParserException, IOException
    {
        String label = null;

        try
        {
            int type = parser.getEventType();
            while (! (type == XmlPullParser.END_TAG && parser.getName().equals("word")))
            {
                switch (type)
                {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("name"))
                    {
                        label = parser.nextText();
                    }
                    else if (name.equals("character"))
                    {
                        // Each character gets its own buffer, so entries in ptns never share
                        // storage.
                        short[] inkData = new short[MAX_SAVEDATA_POINT_NUM];
                        readInkData(parser, inkData);
                        ptns.add(inkData);
                    }
                    break;
                }
                type = parser.next();
            }
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
            throw e;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }

        return label;
    }

    /**
     * Writes one character element per code, in the order of codes. Codes that aren't registered
     * are skipped, and a code listed twice is written twice.
     */
    private void writeInkData(XmlSerializer serializer, ArrayList<Integer> codes) throws IOException
    {
        int length = codes.size();
        for (int loop = 0; loop < length; loop++)
        {
            try
            {
                int code = codes.get(loop);
                if (existsData(code))
                {
                    serializer.startTag("", "character");
                    serializer.startTag("", "code");
                    serializer.text(Integer.toHexString(code));
                    serializer.endTag("", "code");

                    short[] data = mCharHash.get(code);

                    int offset = 0;
                    // A stroke is opened before the loop and reopened after each stroke terminator
                    // unless the character ends there. So {10,20,-2,-2,-1,-1} becomes one stroke
                    // holding one point.
                    serializer.startTag("", "stroke");
                    // Only the x slot is tested, since a terminator fills both slots of its pair.
                    while (data[offset] != CHAR_TERM_DATA)
                    {
                        if (data[offset+0] == STROKE_TERM_DATA && data[offset+1] == STROKE_TERM_DATA)
                        {
                            serializer.endTag("", "stroke");
                            // Looks one pair ahead so no empty stroke is opened just before the
                            // character ends.
                            if (data[offset+2] != CHAR_TERM_DATA)
                            {
                                serializer.startTag("", "stroke");
                            }
                        }
                        else
                        {
                            serializer.startTag("", "point");
                            serializer.attribute("", "x", Integer.toString(data[offset+0]));
                            serializer.attribute("", "y", Integer.toString(data[offset+1]));
                            serializer.endTag("", "point");
                        }
                        // Steps a whole pair, which keeps offset even.
                        offset += 2;
                    }

                    serializer.endTag("", "character");
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Writes name, age group, sex and handedness as child elements in that order, the numbers in
     * decimal; read finds them again by tag name. An IOException here is logged and not rethrown,
     * so the caller carries on writing.
     */
    private void writeRegistrantInfo(XmlSerializer serializer, Registrant registrant)
    {
        try
        {
            serializer.startTag("", "name");
            serializer.text(registrant.getName());
            serializer.endTag("", "name");

            serializer.startTag("", "age");
            serializer.text(Integer.toString(registrant.getAgeGroup()));
            serializer.endTag("", "age");

            serializer.startTag("", "sex");
            serializer.text(Integer.toString(registrant.getSex()));
            serializer.endTag("", "sex");

            serializer.startTag("", "handedness");
            serializer.text(Integer.toString(registrant.getHandedness()));
            serializer.endTag("", "handedness");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes each registered label as a word element holding its name and one character element
     * per code point, pairing the i-th code point with the i-th buffer from getWordData. The list
     * must hold at least as many buffers as the label has code points.
     */
    private void writeWordData(XmlSerializer serializer, ArrayList<String> labels) throws IOException
    {
        int length = labels.size();
        for (int loop = 0; loop < length; loop++)
        {
            String label = labels.get(loop);
            if (existsWord(label))
            {
                try
                {
                    serializer.startTag("", "word");

                    serializer.startTag("", "name");
                    serializer.text(label);
                    serializer.endTag("", "name");

                    // Counts code points, not chars: "a" followed by one supplementary character
                    // has length 3 but 2 code points.
                    int rangeLen = label.codePointCount(0, label.length());
                    int strIdx = 0;
                    int code;
                    ArrayList<short[]> ptns = getWordData(label);
                    for (int charIdx = 0; charIdx < rangeLen; charIdx++)
                    {
                        char hs = label.charAt(strIdx);
                        // A high surrogate is joined with the next char and strIdx steps over it.
                        // For that label, charIdx 1 reads indices 1 and 2, and strIdx ends at 3.
                        if (Character.isHighSurrogate(hs))
                        {
                            code = Character.toCodePoint(hs, label.charAt(++strIdx));
                        }
                        else
                        {
                            code = hs;
                        }

                        serializer.startTag("", "character");
                        serializer.startTag("", "code");
                        // Hex, as readInkData expects: 'a' is written as "61".
                        serializer.text(Integer.toHexString(code));
                        serializer.endTag("", "code");

                        short[] data = ptns.get(charIdx);
                        int offset = 0;
                        serializer.startTag("", "stroke");
                        while (data[offset] != CHAR_TERM_DATA)
                        {
                            if (data[offset+0] == STROKE_TERM_DATA && data[offset+1] == STROKE_TERM_DATA)
                            {
                                serializer.endTag("", "stroke");
                                if (data[offset+2] != CHAR_TERM_DATA)
                                {
                                    serializer.startTag("", "stroke");
                                }
                            }
                            else
                            {
                                serializer.startTag("", "point");
                                serializer.attribute("", "x", Integer.toString(data[offset+0]));
                                serializer.attribute("", "y", Integer.toString(data[offset+1]));
                                serializer.endTag("", "point");
                            }
                            offset += 2;
                        }

                        serializer.endTag("", "character");
                        strIdx++;
                    }

                    serializer.endTag("", "word");

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    /**
     * Creates or overwrites the registrant's file with registrant info only and no ink data.
     */
    public void createRegFile(Registrant registrant)
    {
        String filename = DATADIR + registrant.getName() + ".xml";

        // Creates DATADIR and any missing parents first. The result is ignored, so a failure only
        // surfaces as an IOException when the stream opens.
        new File(DATADIR).mkdirs();
        try (FileOutputStream stream = new FileOutputStream(filename))
        {
            // The writer uses UTF-8 to match the encoding declared by startDocument.
            BufferedWriter buffer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));

            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(buffer);
            serializer.startDocument("UTF-8", true);

            serializer.startTag("", "registrant");

            writeRegistrantInfo(serializer, registrant);

            serializer.endTag("", "registrant");
            serializer.endDocument();

            // Closing the buffered writer flushes everything the serializer wrote; without it the
            // file could stay empty.
            buffer.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Both maps start empty; read, register or the caller must fill them before write or writeWord
     * output any ink.
     */
    public InkDataManager()
    {
        mCharHash = new HashMap<Integer, short[]>();
        mWordHash = new HashMap<String, ArrayList<short[]>>();
    }

    public boolean existsData(int code)
    {
        return mCharHash.containsKey(code);
    }

    public boolean existsWord(String label)
    {
        return mWordHash.containsKey(label);
    }

    /**
     * Returns the stored array itself, or null for an unregistered code.
     */
    public short[] getInkData(int code)
    {
        return mCharHash.get(code);
    }

    public int getRegCharCount()
    {
        return mCharHash.size();
    }

    public int getRegWordCount()
    {
        return mWordHash.size();
    }

    public ArrayList<short[]> getWordData(String label)
    {
        return mWordHash.get(label);
    }

    /**
     * Takes a file name relative to DATADIR and returns the registrant it describes, or null on
     * failure.
     */
    public Registrant read(String filename)
    {
        filename = DATADIR + filename;

        Registrant registrant = new Registrant();

        // Cleared first, so earlier data is gone even when this read fails.
        mCharHash.clear();
        mWordHash.clear();

        try (FileInputStream stream = new FileInputStream(filename))
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");

            // Top-level name, age, sex and handedness set the registrant. A name inside a word is
            // consumed by readWordData and never reaches this loop.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next())
            {
                switch (type)
                {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("name"))
                    {
                        registrant.setName(parser.nextText());
                    }
                    else if (name.equals("age"))
                    {
                        // Decimal, unlike character codes, which are hex; bad text throws
                        // NumberFormatException, caught below.
                        registrant.setAgeGroup(Integer.valueOf(parser.nextText()));
                    }
                    else if (name.equals("sex"))
                    {
                        registrant.setSex(Integer.valueOf(parser.nextText()));
                    }
                    else if (name.equals("handedness"))
                    {
                        registrant.setHandedness(Integer.valueOf(parser.nextText()));
                    }
                    else if (name.equals("word"))
                    {
                        ArrayList<short[]> ptns = new ArrayList<short[]>();
                        // A later word or character with the same key replaces the earlier one.
                        register(readWordData(parser, ptns), ptns);
                    }
                    else if (name.equals("character"))
                    {
                        short[] inkData = new short[MAX_SAVEDATA_POINT_NUM];
                        register(readInkData(parser, inkData), inkData);
                    }
                    break;
                }
            }
        }
        catch (XmlPullParserException | IOException | NumberFormatException e)
        {
            e.printStackTrace();
            // A file that can't be read whole gives no registrant and leaves nothing registered.
            mCharHash.clear();
            mWordHash.clear();
            return null;
        }

        // The collect type isn't stored in the file, so it keeps the default 0, which equals
        // COLLECTTYPE_CHAR.
        return registrant;
    }

    /**
     * Stores the caller's array as is, so later changes to it show in getInkData and write; an
     * existing entry for code is replaced.
     */
    public void register(int code, short[] data)
    {
        mCharHash.put(code, data);
    }

    public void register(String label, ArrayList<short[]> ptns)
    {
        mWordHash.put(label, ptns);
    }

    /**
     * Writes registrant info plus the ink for codes. Registered words aren't written, and
     * writeWord overwrites this same file.
     */
    public void write(Registrant registrant, ArrayList<Integer> codes)
    {
        String filename = DATADIR + registrant.getName() + ".xml";

        new File(DATADIR).mkdirs();
        try (FileOutputStream stream = new FileOutputStream(filename))
        {
            BufferedWriter buffer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));

            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(buffer);
            serializer.startDocument("UTF-8", true);

            serializer.startTag("", "registrant");

            writeRegistrantInfo(serializer, registrant);
            writeInkData(serializer, codes);

            serializer.endTag("", "registrant");
            serializer.endDocument();

            buffer.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Like write, but saves words for labels in place of characters, in the same file.
     */
    public void writeWord(Registrant registrant, ArrayList<String> labels)
    {
        String filename = DATADIR + registrant.getName() + ".xml";

        new File(DATADIR).mkdirs();
        try (FileOutputStream stream = new FileOutputStream(filename))
        {
            BufferedWriter buffer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));

            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(buffer);
            serializer.startDocument("UTF-8", true);

            serializer.startTag("", "registrant");

            writeRegistrantInfo(serializer, registrant);
            writeWordData(serializer, labels);

            serializer.endTag("", "registrant");
            serializer.endDocument();

            buffer.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
