/*
 * Static helpers for an Android app. They turn millisecond timestamps into date strings and "time
 * ago" labels, URL-encode text, map file image URIs to MediaStore content URIs, decode scaled
 * thumbnails, read the app version and pull image sources out of HTML. The rest are lookup tables
 * that convert between escaped display literals and numeric or string codes. Each method stands
 * alone, with no call order and no state read. Several tables are pairs of inverses sharing one
 * code set, so a change to one side must be mirrored in its partner.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{

    private static StringBuilder mFormatBuilder = new StringBuilder();
    private static Formatter mFormatter = new Formatter();

    /**
     * Returns "2" only for the one escaped literal and "1" for any other string. getPiano(2)
     * yields that literal, so ReturnPiano(getPiano(2)) gives "2" and ReturnPiano(getPiano(1))
     * gives "1". A null type throws NullPointerException, because a String switch calls hashCode
     * on it.
     */
    public static String ReturnPiano(String type)
    {
        String Group = "1";
        switch (type)
        {
            case "\u4e0d\u9700\u8981":
                Group = "2";
                break;

            default:
                break;
        }
        return Group;
    }

    /**
     * cc_time must be decimal epoch milliseconds. Long.valueOf throws NumberFormatException on
     * null or non-numeric text. The date uses the device's default time zone, so "86400000"
     * formats as "1970.01.02" under UTC but can differ elsewhere.
     */
    public static String getStrTime(String cc_time)
    {
        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));

        return re_StrTime;

    }

    /**
     * Same parsing and default-zone behaviour as getStrTime, with dashes as separators, for
     * example "1970-01-02" under UTC.
     */
    public static String getStrTime2(String cc_time)
    {
        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));

        return re_StrTime;

    }

    /**
     * Takes the millisecond value directly, not as a string, and pins the zone to Asia/Shanghai,
     * so the result does not depend on the device setting. Escaped literal characters sit between
     * the year, month and day fields. For example, 0 formats as year 1970, month 01, day 01, since
     * that instant is 08:00 in Shanghai.
     */
    public static String getStrTime3(long cc_time)
    {
        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        re_StrTime = sdf.format(new Date(cc_time));

        return re_StrTime;

    }

    /**
     * startTime is expected to be the later instant, such as now, and endTime the earlier one. A
     * negative difference is below 60 and so lands in the first branch. Integer division truncates
     * at each step. For example, a gap of 7,200,000 ms gives 7200 s, then 120 minutes, which is
     * not under 60, then 2 hours, which is under 24, so the result is "2" plus the hour suffix.
     */
    public static String convertTime(long startTime, long endTime)
    {
        String str = "";
        long time = (startTime - endTime) / 1000; // seconds

        if (time < 60)
            str = "\u521a\u521a";
        else if (time / 60 < 60)
            str = time / 60 + "\u5206\u949f\u524d";
        else if (time / 60 / 60 < 24)
            str = time / 60 / 60 + "\u5c0f\u65f6\u524d";
        else if (time / 60 / 60 / 24 < 30)
            str = time / 60 / 60 / 24 + "\u5929\u524d";
        else if (time / 60 / 60 / 24 / 30 < 12)
            str = time / 60 / 60 / 24 / 30 + "\u4e2a\u6708\u524d";
        else
            str = "\u4e00\u5e74\u524d";
        return str;
    }

    /**
     * Form-encodes the text with URLEncoder, so spaces become "+" and non-ASCII characters become
     * %XX escapes of their UTF-8 bytes. For example, "a b" becomes "a+b". A null argument is
     * appended as the text "null" and encoded as such. If the encoding call throws, the trace is
     * printed and "" is returned.
     */
    public static String getUTF8XMLString(String xmlString)
    {
        // A StringBuffer Object
        StringBuffer sb = new StringBuffer();
        sb.append(xmlString);
        String xmString = "";
        String xmlUTF8 = "";
        try
        {
            // The bytes are UTF-8, but the String constructor decodes them with the platform
            // default charset. On Android that default is UTF-8, so the text comes back unchanged
            // before it is encoded.
            xmString = new String(sb.toString().getBytes("UTF-8"));
            xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return xmlUTF8;
    }

    // Maps a file:// image URI to its MediaStore content URI when one exists
    public static Uri geturi(Intent intent,
            Context context)
    {
        Uri uri = intent.getData();
        String type = intent.getType();

        // Only file-scheme URIs whose MIME type contains "image/" are looked up. Any other
        // intent's URI is returned as is. A null scheme or a null type throws NullPointerException
        // here.
        if (uri.getScheme().equals("file") && (type.contains("image/")))
        {

            String path = uri.getEncodedPath();
            if (path != null)
            {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(" + DATA + "=?)" and passes the decoded path as a bound
                // argument, so the path is never spliced into the query text.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA)
                        .append("=").append("?").append(")");
                Cursor cur = cr
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.ImageColumns._ID },
                                buff.toString(), new String[] { path }, null);
                int index = 0;
                // index is first reused as the column index and then overwritten with the row's
                // _id. If several rows match, the last one's id wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur
                        .moveToNext())
                {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                cur.close();
                // Zero means no row matched, because index keeps its initial 0 when the cursor is
                // empty. A row whose id is 0 is also treated as no match.
                if (index == 0)
                {
                    // do nothing
                }
                else
                {
                    // The content URI is formed by appending the numeric id to the external images
                    // path.
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null)
                    {
                        uri = uri_temp;
                    }
                }
            }
        }

        return uri;
    }

    public static Bitmap getImageThumbnail(String imagePath, int width,
            int height)
    {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Read only the image bounds first
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode returns no pixels but fills outWidth and
        // outHeight. The second decode below needs the flag cleared to load real pixels.
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        // Integer ratios of the source size to the target size. A zero width or height throws
        // ArithmeticException. For example, a 4000x3000 image with a 200x200 target gives 20 and
        // 15, so be is 15.
        int beWidth = options.outWidth / width;
        int beHeight = options.outHeight / height;
        int be = 1;
        // Sample down by the smaller of the two ratios, at least 1
        if (beWidth < beHeight)
        {
            be = beWidth;
        }
        else
        {
            be = beHeight;
        }
        // be is 0 or less when the source is smaller than the target on the chosen side, or when
        // the bounds could not be read. Falling back to 1 decodes at full size.
        if (be <= 0)
        {
            be = 1;
        }
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Scales and crops to exactly width by height. OPTIONS_RECYCLE_INPUT recycles the
        // intermediate decoded bitmap, so only the returned bitmap should be used.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * Returns the current epoch milliseconds as decimal text, the same form that getStrTime and
     * getStrTime2 parse.
     */
    public static String getTime()
    {
        String cc_time = String.valueOf(System.currentTimeMillis());

        return cc_time;
    }

    static public long getSystemTime()
    {
        long re_StrTime = System.currentTimeMillis();

        return re_StrTime;

    }

    /**
     * Returns the app's version name, or an empty string if it can't be read.
     */
    public static String getVerName(Context context)
    {
        String verName = "";
        try
        {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Checks whether every character is a CJK ideograph.
     */
    public static Boolean isGB2312(String str)
    {

        for (int i = 0; i < str.length(); i++)
        {
            boolean hz = Pattern.matches("[\u4e00-\u9fa5]",
                    str.substring(i, i + 1));
            if (!hz)
            {
                return hz;
            }
        }
        return true;
    }

    /**
     * Returns 0 when str occurs in oldStr and 1 when it does not, the reverse of a boolean-style
     * flag. An empty str is always found at index 0, so it gives 0. Both branches print a fixed
     * message with the index to standard output.
     */
    static public int Contains(String oldStr, String str)
    {
        int result = oldStr.indexOf(str);
        if (result != -1)
        {
            System.out.println("\u5b57\u7b26\u4e32str\u4e2d\u5305\u542b\u5b50\u4e32\u201cchina\u201d" + result);
            return 0;
        }
        else
        {
            System.out.println("\u5b57\u7b26\u4e32str\u4e2d\u4e0d\u5305\u542b\u5b50\u4e32\u201cchina\u201d" + result);
            return 1;
        }
    }

    /**
     * Collects the image URLs from the img tags of an HTML string.
     */
        public static List<String> getImagePath(String html) {
            List<String> listImgSrc = new ArrayList<String>();
            // Matches case-insensitively an img tag whose src value, quoted or not, ends in one of
            // the listed extensions followed by a word boundary. Sources with other extensions are
            // skipped. Group 1 is the optional quote and group 2 is the value.
            String regEx_img = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.gif|\\.png|\\.jpe|\\.jpeg|\\.pic)\\b)[^>]*>";
            Pattern p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
            Matcher m_image = p_image.matcher(html);
            while (m_image.find()) {
                String quote = m_image.group(1);
                // The value's character class allows spaces, so an unquoted source can run into
                // later attributes. For example, <img src=a.png alt=b.png> captures "a.png
                // alt=b.png", and splitting on whitespace keeps "a.png". Quoted values are kept
                // whole.
                String src = (quote == null || quote.trim().length() == 0) ?
                        m_image.group(2).split("\\s+")[0] : m_image.group(2);
                listImgSrc.add(src);
            }
            return listImgSrc;

        }

    /**
     * Maps ten group labels to codes "1000" through "1009", the inverse of getGroup. Null and
     * unknown labels give "1000". getGroup's fallback, though, is the label for 1002, so an
     * unknown code does not round-trip.
     */
    public static String ReturnGroup(String label)
    {
        String Group = "1000";
        if (label == null)
        {
            return Group;
        }
        switch (label)
        {
            case "\u94a2\u7434\u521d\u4e2d\u7ec4":
                Group = "1000";
                break;
            case "\u94a2\u7434\u9ad8\u4e2d\u7ec4":
                Group = "1001";
                break;
            case "\u94a2\u7434\u5927\u5b66\u7ec4":
                Group = "1002";
                break;
            case "\u94a2\u7434\u9752\u5e74\u827a\u672f\u5bb6\u7ec4":
                Group = "1003";
                break;
            case "\u53e4\u5178\u7f8e\u58f0\u9ad8\u4e2d\u7ec4":
                Group = "1004";
                break;
            case "\u53e4\u5178\u7f8e\u58f0\u5927\u5b66\u7ec4":
                Group = "1005";
                break;
            case "\u53e4\u5178\u7f8e\u58f0\u9752\u5e74\u827a\u672f\u5bb6\u7ec4":
                Group = "1006";
                break;
            case "\u97f3\u4e50\u5267\u9ad8\u4e2d\u7ec4":
                Group = "1007";
                break;
            case "\u97f3\u4e50\u5267\u5927\u5b66\u7ec4":
                Group = "1008";
                break;
            case "\u97f3\u4e50\u5267\u9752\u5e74\u827a\u672f\u5bb6\u7ec4":
                Group = "1009";
                break;

            default:
                break;
        }
        return Group;
    }

    /**
     * Maps two literals to "0" and "1", the inverse of getSex. Null and unrecognized input return
     * the display literal that maps to "0", not a code.
     */
    public static String ReturnSex(String sex)
    {
        String Group = "\u5973";
        if (sex == null)
        {
            return Group;
        }
        switch (sex)
        {
            case "\u5973":
                Group = "0";
                break;
            case "\u7537":
                Group = "1";
                break;
            default:
                break;
        }
        return Group;
    }

    /**
     * Maps nine voice literals to "1" through "9", in the same order that getVoice uses in
     * reverse. Null and unknown values give "1".
     */
    public static String ReturnVoice(String sex)
    {
        String Group = "1";
        if (sex == null)
        {
            return Group;
        }
        switch (sex)
        {
            case "\u5973\u9ad8\u97f3":
                Group = "1";
                break;
            case "\u6b21\u5973\u9ad8\u97f3":
                Group = "2";
                break;
            case "\u5973\u4e2d\u97f3":
                Group = "3";
                break;
            case "\u5973\u4f4e\u97f3":
                Group = "4";
                break;
            case "\u7537\u9ad8\u97f3":
                Group = "5";
                break;
            case "\u7537\u4e2d\u97f3":
                Group = "6";
                break;
            case "\u4f4e\u7537\u4e2d\u97f3":
                Group = "7";
                break;
            case "\u7537\u4f4e\u97f3":
                Group = "8";
                break;
            case "\u5047\u58f0\u7537\u9ad8\u97f3":
                Group = "9";
                break;
            default:
                break;
        }
        return Group;
    }

    /**
     * Swaps 0 to "1" and 1 to "0". Every other value also gives "1".
     */
    public static String converseType(int type)
    {
        String re = "";
        switch (type)
        {
            case 0:
                re = "1";
                break;
            case 1:
                re = "0";
                break;

            default:
                re = "1";
                break;
        }

        return re;
    }

    /**
     * For every int, this result equals getGroup1(mGroup) followed by getGroup2(mGroup), defaults
     * included. The three tables must therefore stay aligned.
     */
    public static String getGroup(int mGroup)
    {
        String Group = "\u94a2\u7434\u5927\u5b66\u7ec4";
        switch (mGroup)
        {
            case 1000:
                Group = "\u94a2\u7434\u521d\u4e2d\u7ec4";
                break;
            case 1001:
                Group = "\u94a2\u7434\u9ad8\u4e2d\u7ec4";
                break;
            case 1002:
                Group = "\u94a2\u7434\u5927\u5b66\u7ec4";
                break;
            case 1003:
                Group = "\u94a2\u7434\u9752\u5e74\u827a\u672f\u5bb6\u7ec4";
                break;
            case 1004:
                Group = "\u53e4\u5178\u7f8e\u58f0\u9ad8\u4e2d\u7ec4";
                break;
            case 1005:
                Group = "\u53e4\u5178\u7f8e\u58f0\u5927\u5b66\u7ec4";
                break;
            case 1006:
                Group = "\u53e4\u5178\u7f8e\u58f0\u9752\u5e74\u827a\u672f\u5bb6\u7ec4";
                break;
            case 1007:
                Group = "\u97f3\u4e50\u5267\u9ad8\u4e2d\u7ec4";
                break;
            case 1008:
                Group = "\u97f3\u4e50\u5267\u5927\u5b66\u7ec4";
                break;
            case 1009:
                Group = "\u97f3\u4e50\u5267\u9752\u5e74\u827a\u672f\u5bb6\u7ec4";
                break;

            default:
                break;
        }
        return Group;
    }

    /**
     * Returns the first part of the getGroup label: one literal for 1000 through 1003 and for
     * unknown codes, one for 1004 through 1006, and one for 1007 through 1009.
     */
    public static String getGroup1(int mGroup)
    {
        String Group = "\u94a2\u7434";
        switch (mGroup)
        {
            case 1000:
                Group = "\u94a2\u7434";
                break;
            case 1001:
                Group = "\u94a2\u7434";
                break;
            case 1002:
                Group = "\u94a2\u7434";
                break;
            case 1003:
                Group = "\u94a2\u7434";
                break;
            case 1004:
                Group = "\u53e4\u5178\u7f8e\u58f0";
                break;
            case 1005:
                Group = "\u53e4\u5178\u7f8e\u58f0";
                break;
            case 1006:
                Group = "\u53e4\u5178\u7f8e\u58f0";
                break;
            case 1007:
                Group = "\u97f3\u4e50\u5267";
                break;
            case 1008:
                Group = "\u97f3\u4e50\u5267";
                break;
            case 1009:
                Group = "\u97f3\u4e50\u5267";
                break;

            default:
                break;
        }
        return Group;
    }

    /**
     * Returns the second part of the getGroup label. The same suffix recurs across instruments,
     * for example 1001, 1004 and 1007 share one.
     */
    public static String getGroup2(int mGroup)
    {
        String Group = "\u5927\u5b66\u7ec4";
        switch (mGroup)
        {
            case 1000:
                Group = "\u521d\u4e2d\u7ec4";
                break;
            case 1001:
                Group = "\u9ad8\u4e2d\u7ec4";
                break;
            case 1002:
                Group = "\u5927\u5b66\u7ec4";
                break;
            case 1003:
                Group = "\u9752\u5e74\u827a\u672f\u5bb6\u7ec4";
                break;
            case 1004:
                Group = "\u9ad8\u4e2d\u7ec4";
                break;
            case 1005:
                Group = "\u5927\u5b66\u7ec4";
                break;
            case 1006:
                Group = "\u9752\u5e74\u827a\u672f\u5bb6\u7ec4";
                break;
            case 1007:
                Group = "\u9ad8\u4e2d\u7ec4";
                break;
            case 1008:
                Group = "\u5927\u5b66\u7ec4";
                break;
            case 1009:
                Group = "\u9752\u5e74\u827a\u672f\u5bb6\u7ec4";
                break;

            default:
                break;
        }
        return Group;
    }

    /**
     * Covers codes 1 to 7, 16 and 17. Any other code, 8 through 15 included, falls back to the
     * text for code 1. It shares codes with getLabelFee, but codes 3, 6 and 7 give different text
     * in the two tables.
     */
    public static String getOrderType(int type)
    {
        String Group = "\u5f80\u671f\u56de\u987e\u6536\u8d39\u89c6\u9891";
        switch (type)
        {
            case 1:
                Group = "\u5f80\u671f\u56de\u987e\u6536\u8d39\u89c6\u9891";
                break;
            case 2:
                Group = "\u62a5\u540d\u6536\u8d39";
                break;
            case 3:
                Group = "\u8bfe\u7a0b\u6536\u8d39";
                break;
            case 4:
                Group = "\u65c1\u542c\u6536\u8d39";
                break;
            case 5:
                Group = "\u94a2\u7434\u4f34\u594f\u6536\u8d39";
                break;
            case 6:
                Group = "\u5b66\u5458\u9884\u5b9a\u91d1";
                break;
            case 7:
                Group = "\u966a\u540c\u9884\u5b9a\u91d1";
                break;
            case 16:
                Group = "\u4f1a\u5458\u6536\u8d39";
                break;
            case 17:
                Group = "IPA\u66f2\u96c6";
                break;

            default:
                break;
        }
        return Group;
    }

    /**
     * 0 and 1 give the two literals that ReturnSex accepts. Any other value gives the code string
     * "0" rather than a literal.
     */
    public static String getSex(int sex)
    {
        String Group = "0";
        switch (sex)
        {
            case 0:
                Group = "\u5973";
                break;
            case 1:
                Group = "\u7537";
                break;

            default:
                break;
        }
        return Group;
    }

    /**
     * 1 and 2 give the two literals that ReturnPiano reads. Any other value gives the code string
     * "2", which ReturnPiano would map to "1".
     */
    public static String getPiano(int sex)
    {
        String Group = "2";
        switch (sex)
        {
            case 1:
                Group = "\u9700\u8981";
                break;
            case 2:
                Group = "\u4e0d\u9700\u8981";
                break;

            default:
                break;
        }
        return Group;
    }

    /**
     * Uses its own numbering from 1000 to 1015, which does not line up with the group codes, so
     * 1000 here means something different from getGroup(1000). Unknown codes get a fallback
     * literal that matches none of the cases.
     */
    public static String getLabel(int label)
    {
        String Group = "\u53e4\u5178";
        switch (label)
    {
                case 1000:
                    Group = "\u7f8e\u58f0";
                    break;
                case 1001:
                    Group = "\u97f3\u4e50\u5267";
                    break;
                case 1002:
                    Group = "\u6c11\u6b4c";
                    break;
                case 1003:
                    Group = "\u6c11\u4e50";
                    break;
                case 1004:
                    Group = "\u620f\u66f2";
                    break;
                case 1005:
                    Group = "\u5408\u5531";
                    break;
                case 1006:
                    Group = "\u94a2\u7434";
                    break;
                case 1007:
                    Group = "\u5409\u4ed6";
                    break;
                case 1008:
                    Group = "\u5f26\u4e50";
                    break;
                case 1009:
                    Group = "\u6728\u7ba1";
                    break;
                case 1010:
                    Group = "\u94dc\u7ba1";
                    break;
                case 1011:
                    Group = "\u6253\u51fb\u4e50";
                    break;
                case 1012:
                    Group = "\u4ea4\u54cd\u4e50";
                    break;
                case 1013:
                    Group = "\u821e\u8e48";
                    break;
                case 1014:
                    Group = "\u6d41\u884c";
                    break;
                case 1015:
                    Group = "\u82ad\u857e";
                    break;

                default:
                    break;
            }
        return Group;
        
    }

    /**
     * Covers codes 1 to 9, 16 and 17. Codes 1, 2, 4, 5, 16 and 17 match getOrderType, while 3, 6
     * and 7 differ. Unknown codes fall back to the text for code 1.
     */
    public static String getLabelFee(int type)
    {
        String Group = "\u5f80\u671f\u56de\u987e\u6536\u8d39\u89c6\u9891";
        switch (type)
        {
            case 1:
                Group = "\u5f80\u671f\u56de\u987e\u6536\u8d39\u89c6\u9891";
                break;
            case 2:
                Group = "\u62a5\u540d\u6536\u8d39";
                break;
            case 3:
                Group = "\u5927\u5e08\u8bfe";
                break;
            case 4:
                Group = "\u65c1\u542c\u6536\u8d39";
                break;
            case 5:
                Group = "\u94a2\u7434\u4f34\u594f\u6536\u8d39";
                break;
            case 6:
                Group = "\u97f3\u4e50\u8282\u62a5\u540d\u6536\u8d39";
                break;
            case 7:
                Group = "\u89c2\u6469\u6536\u8d39";
                break;
            case 8:
                Group = "\u56fd\u9645\u8d5b\u4e8b\u6536\u8d39";
                break;
            case 9:
                Group = "\u4e00\u5bf9\u4e00\u5c0f\u8bfe";
                break;
            case 16:
                Group = "\u4f1a\u5458\u6536\u8d39";
                break;
            case 17:
                Group = "IPA\u66f2\u96c6";
                break;

            default:
                break;
        }
        return Group;
    }

    /**
     * The inverse of ReturnVoice for 1 through 9. Any other value gives the literal for 1.
     */
    public static String getVoice(int voice)
    {
        String Group = "\u5973\u9ad8\u97f3";
        switch (voice)
        {
            case 1:
                Group = "\u5973\u9ad8\u97f3";
                break;
            case 2:
                Group = "\u6b21\u5973\u9ad8\u97f3";
                break;
            case 3:
                Group = "\u5973\u4e2d\u97f3";
                break;
            case 4:
                Group = "\u5973\u4f4e\u97f3";
                break;
            case 5:
                Group = "\u7537\u9ad8\u97f3";
                break;
            case 6:
                Group = "\u7537\u4e2d\u97f3";
                break;
            case 7:
                Group = "\u4f4e\u7537\u4e2d\u97f3";
                break;
            case 8:
                Group = "\u7537\u4f4e\u97f3";
                break;
            case 9:
                Group = "\u5047\u58f0\u7537\u9ad8\u97f3";
                break;
            default:
                break;
        }
        return Group;
    }
}
