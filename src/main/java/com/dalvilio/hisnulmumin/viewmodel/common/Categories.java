/*
 * Turns string IDs into localized title text drawn from Android string resources, and converts the
 * digits of a string between ASCII and Arabic-Indic forms. The Context given to the constructor is
 * the only state. The two title lookups read Resources through it on every call, so their text
 * follows that Context's current configuration. getContentTitle accepts the zero-padded IDs "00"
 * to "24", while getSetionName accepts the unpadded IDs "1" to "145"; both return null for any
 * other value. The three digit helpers never touch the Context: two are mirror-image replacement
 * passes and the third only reports whether any Arabic-Indic digit occurs.
 */
package com.dalvilio.hisnulmumin.viewmodel.common;

import android.content.Context;

import com.dalvilio.hisnulmumin.R;

/**
 * Holds no caches: each call does a fresh switch and resource lookup, so one instance can be
 * reused for any number of lookups.
 */
public class Categories {

    /**
     * A strong reference kept for the lifetime of this object and used only by the two title
     * lookups. A null Context still lets the digit helpers work, but every lookup whose ID matches
     * a case throws NullPointerException; unmatched IDs never touch it and just return null.
     */
    private Context mContext;

    /**
     * Stores the Context without checking it or deriving anything from it, so resource access is
     * deferred until a title is requested.
     */
    public Categories(Context c) {
        this.mContext = c;
    }

    /**
     * Resolves a two-character, zero-padded ID to one of the header strings: "07" yields
     * R.string.header7, but "7", "007" or " 07" match no case and yield null. A null catID throws
     * NullPointerException because a String switch starts by hashing its argument. IDs written
     * with Arabic-Indic digits also miss every case, since all labels are ASCII;
     * changeNumbersToEnglish can normalize them first.
     */
    public String getContentTitle(String catID) {
        // Stays null whenever the switch finds no matching label, which is the method's only
        // not-found signal.
        String title = null;
        // Matching is by exact String equality, so case, padding and surrounding spaces all
        // matter.
        switch (catID) {
            // The padded label "00" maps to header0; the number after "header" is the ID with its
            // leading zero dropped.
            case "00":
                title = mContext.getResources().getString(R.string.header0);
                // Every case assigns and then breaks; dropping a break would fall through and
                // overwrite title with the next header's text.
                break;
            case "01":
                title = mContext.getResources().getString(R.string.header1);
                break;
            case "02":
                title = mContext.getResources().getString(R.string.header2);
                break;
            case "03":
                title = mContext.getResources().getString(R.string.header3);
                break;
            case "04":
                title = mContext.getResources().getString(R.string.header4);
                break;
            case "05":
                title = mContext.getResources().getString(R.string.header5);
                break;
            case "06":
                title = mContext.getResources().getString(R.string.header6);
                break;
            case "07":
                title = mContext.getResources().getString(R.string.header7);
                break;
            case "08":
                title = mContext.getResources().getString(R.string.header8);
                break;
            case "09":
                title = mContext.getResources().getString(R.string.header9);
                break;
            // From here on the IDs are naturally two digits, so the padding rule only affects "00"
            // through "09".
            case "10":
                title = mContext.getResources().getString(R.string.header10);
                break;
            case "11":
                title = mContext.getResources().getString(R.string.header11);
                break;
            case "12":
                title = mContext.getResources().getString(R.string.header12);
                break;
            case "13":
                title = mContext.getResources().getString(R.string.header13);
                break;
            case "14":
                title = mContext.getResources().getString(R.string.header14);
                break;
            case "15":
                title = mContext.getResources().getString(R.string.header15);
                break;
            case "16":
                title = mContext.getResources().getString(R.string.header16);
                break;
            case "17":
                title = mContext.getResources().getString(R.string.header17);
                break;
            case "18":
                title = mContext.getResources().getString(R.string.header18);
                break;
            case "19":
                title = mContext.getResources().getString(R.string.header19);
                break;
            case "20":
                title = mContext.getResources().getString(R.string.header20);
                break;
            case "21":
                title = mContext.getResources().getString(R.string.header21);
                break;
            case "22":
                title = mContext.getResources().getString(R.string.header22);
                break;
            case "23":
                title = mContext.getResources().getString(R.string.header23);
                break;
            // Highest accepted ID; "25" and above fall through with title still null.
            case "24":
                title = mContext.getResources().getString(R.string.header24);
                break;
        }
        // Callers must handle null here, since an unknown ID is not reported any other way.
        return title;
    }

    /**
     * Replaces every ASCII digit 0–9 with its Arabic-Indic counterpart and leaves all other
     * characters as they are, e.g. "Page 12" becomes "Page ١٢" and "305" becomes "٣٠٥".
     * Arabic-Indic digits already present are left alone. A null str throws NullPointerException
     * on the first replaceAll.
     */
    public String changeNumbersToArabic(String str) {

        // replaceAll compiles its first argument as a regular expression; a single digit has no
        // special meaning there, so each call is a plain literal replacement across the whole
        // string.
        str = str.replaceAll("1", "١");
        str = str.replaceAll("2", "٢");
        str = str.replaceAll("3", "٣");
        str = str.replaceAll("4", "٤");
        str = str.replaceAll("5", "٥");
        str = str.replaceAll("6", "٦");
        str = str.replaceAll("7", "٧");
        str = str.replaceAll("8", "٨");
        str = str.replaceAll("9", "٩");
        // Each pass only inserts characters that no later pattern matches, so the ten passes are
        // independent and their order, including 0 being last, does not change the result.
        str = str.replaceAll("0", "٠");

        // Returns a new String; the caller's original is unchanged because Strings are immutable
        // and only the local parameter was reassigned.
        return str;
    }

    /**
     * The inverse of changeNumbersToArabic: every Arabic-Indic digit becomes the matching ASCII
     * digit, e.g. "٣٤٥" becomes "345", while ASCII digits and other text pass through untouched.
     * Converting to Arabic and back restores ASCII digits, but a string that already mixed both
     * kinds comes back with all digits in ASCII, e.g. "1٢" ends as "12".
     */
    public String changeNumbersToEnglish(String str) {

        // As with the ASCII patterns, these one-character Arabic-Indic patterns carry no regex
        // meaning, so each replaceAll is a literal substitution.
        str = str.replaceAll("١", "1");
        str = str.replaceAll("٢", "2");
        str = str.replaceAll("٣", "3");
        str = str.replaceAll("٤", "4");
        str = str.replaceAll("٥", "5");
        str = str.replaceAll("٦", "6");
        str = str.replaceAll("٧", "7");
        str = str.replaceAll("٨", "8");
        str = str.replaceAll("٩", "9");
        // As in the forward direction, every pass emits ASCII digits that none of the Arabic-Indic
        // patterns can match, so pass order is irrelevant.
        str = str.replaceAll("٠", "0");

        return str;
    }

    /**
     * Returns true if the string contains at least one Arabic-Indic digit anywhere, not only when
     * it consists of them: "abc٥" and "12٣" give true, while "123" and "" give false. A null str
     * throws NullPointerException on the first contains call.
     */
    public boolean isArabicNumbers(String str) {

        // Remains false unless some digit from the table is found, which covers the empty string.
        boolean isContain = false;
        // Table of the ten Arabic-Indic digits in order 0 to 9; the order only decides which digit
        // is tested first, never the outcome.
        String[] strArr = {"٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩"};

        for (String i : strArr) {

            // contains does a substring search, so a digit anywhere in str counts.
            if (str.contains(i)) {
                // Setting the flag and breaking records at most one hit; further digits and the
                // remaining table entries are never examined because one hit already settles the
                // answer.
                isContain = true;
                break;
            }
        }

        return isContain;
    }

    /**
     * Resolves an unpadded numeric section ID to its sectionTitle string: "1" yields sectionTitle1
     * and "145" yields sectionTitle145. Unlike getContentTitle, it does not accept leading zeros,
     * so "01" or "0" return null, and an ID taken in the padded "00"–"24" form must have its zero
     * stripped before calling. A null sectionID throws NullPointerException. Arabic-Indic digit
     * IDs return null unless they are first passed through changeNumbersToEnglish.
     */
    public String getSetionName(String sectionID) {
        // Left null when sectionID matches none of the 145 labels.
        String title = null;
        // A String switch with exact equality and no numeric parsing, so "+5" or "5.0" never match
        // even though they denote the same number.
        switch (sectionID) {
            // The range starts at "1"; there is no label for "0".
            case "1":
                // Each case names its resource directly through R, so a missing or renamed
                // resource shows up as a compile error rather than at run time.
                title = mContext.getResources().getString(R.string.sectionTitle1);
                break;
            case "2":
                title = mContext.getResources().getString(R.string.sectionTitle2);
                break;
            case "3":
                title = mContext.getResources().getString(R.string.sectionTitle3);
                break;
            case "4":
                title = mContext.getResources().getString(R.string.sectionTitle4);
                break;
            case "5":
                title = mContext.getResources().getString(R.string.sectionTitle5);
                break;
            case "6":
                title = mContext.getResources().getString(R.string.sectionTitle6);
                break;
            case "7":
                title = mContext.getResources().getString(R.string.sectionTitle7);
                break;
            case "8":
                title = mContext.getResources().getString(R.string.sectionTitle8);
                break;
            case "9":
                title = mContext.getResources().getString(R.string.sectionTitle9);
                break;
            // First two-digit ID; the suffix of each resource name always equals the ID text,
            // which keeps the mapping a simple one-to-one table.
            case "10":
                title = mContext.getResources().getString(R.string.sectionTitle10);
                break;
            case "11":
                title = mContext.getResources().getString(R.string.sectionTitle11);
                break;
            case "12":
                title = mContext.getResources().getString(R.string.sectionTitle12);
                break;
            case "13":
                title = mContext.getResources().getString(R.string.sectionTitle13);
                break;
            case "14":
                title = mContext.getResources().getString(R.string.sectionTitle14);
                break;
            case "15":
                title = mContext.getResources().getString(R.string.sectionTitle15);
                break;
            case "16":
                title = mContext.getResources().getString(R.string.sectionTitle16);
                break;
            case "17":
                title = mContext.getResources().getString(R.string.sectionTitle17);
                break;
            case "18":
                title = mContext.getResources().getString(R.string.sectionTitle18);
                break;
            case "19":
                title = mContext.getResources().getString(R.string.sectionTitle19);
                break;
            case "20":
                title = mContext.getResources().getString(R.string.sectionTitle20);
                break;
            case "21":
                title = mContext.getResources().getString(R.string.sectionTitle21);
                break;
            case "22":
                title = mContext.getResources().getString(R.string.sectionTitle22);
                break;
            case "23":
                title = mContext.getResources().getString(R.string.sectionTitle23);
                break;
            case "24":
                title = mContext.getResources().getString(R.string.sectionTitle24);
                break;
            case "25":
                title = mContext.getResources().getString(R.string.sectionTitle25);
                break;
            case "26":
                title = mContext.getResources().getString(R.string.sectionTitle26);
                break;
            case "27":
                title = mContext.getResources().getString(R.string.sectionTitle27);
                break;
            case "28":
                title = mContext.getResources().getString(R.string.sectionTitle28);
                break;
            case "29":
                title = mContext.getResources().getString(R.string.sectionTitle29);
                break;
            case "30":
                title = mContext.getResources().getString(R.string.sectionTitle30);
                break;
            case "31":
                title = mContext.getResources().getString(R.string.sectionTitle31);
                break;
            case "32":
                title = mContext.getResources().getString(R.string.sectionTitle32);
                break;
            case "33":
                title = mContext.getResources().getString(R.string.sectionTitle33);
                break;
            case "34":
                title = mContext.getResources().getString(R.string.sectionTitle34);
                break;
            case "35":
                title = mContext.getResources().getString(R.string.sectionTitle35);
                break;
            case "36":
                title = mContext.getResources().getString(R.string.sectionTitle36);
                break;
            case "37":
                title = mContext.getResources().getString(R.string.sectionTitle37);
                break;
            case "38":
                title = mContext.getResources().getString(R.string.sectionTitle38);
                break;
            case "39":
                title = mContext.getResources().getString(R.string.sectionTitle39);
                break;
            case "40":
                title = mContext.getResources().getString(R.string.sectionTitle40);
                break;
            case "41":
                title = mContext.getResources().getString(R.string.sectionTitle41);
                break;
            case "42":
                title = mContext.getResources().getString(R.string.sectionTitle42);
                break;
            case "43":
                title = mContext.getResources().getString(R.string.sectionTitle43);
                break;
            case "44":
                title = mContext.getResources().getString(R.string.sectionTitle44);
                break;
            case "45":
                title = mContext.getResources().getString(R.string.sectionTitle45);
                break;
            case "46":
                title = mContext.getResources().getString(R.string.sectionTitle46);
                break;
            case "47":
                title = mContext.getResources().getString(R.string.sectionTitle47);
                break;
            case "48":
                title = mContext.getResources().getString(R.string.sectionTitle48);
                break;
            case "49":
                title = mContext.getResources().getString(R.string.sectionTitle49);
                break;
            case "50":
                title = mContext.getResources().getString(R.string.sectionTitle50);
                break;
            case "51":
                title = mContext.getResources().getString(R.string.sectionTitle51);
                break;
            case "52":
                title = mContext.getResources().getString(R.string.sectionTitle52);
                break;
            case "53":
                title = mContext.getResources().getString(R.string.sectionTitle53);
                break;
            case "54":
                title = mContext.getResources().getString(R.string.sectionTitle54);
                break;
            case "55":
                title = mContext.getResources().getString(R.string.sectionTitle55);
                break;
            case "56":
                title = mContext.getResources().getString(R.string.sectionTitle56);
                break;
            case "57":
                title = mContext.getResources().getString(R.string.sectionTitle57);
                break;
            case "58":
                title = mContext.getResources().getString(R.string.sectionTitle58);
                break;
            case "59":
                title = mContext.getResources().getString(R.string.sectionTitle59);
                break;
            case "60":
                title = mContext.getResources().getString(R.string.sectionTitle60);
                break;
            case "61":
                title = mContext.getResources().getString(R.string.sectionTitle61);
                break;
            case "62":
                title = mContext.getResources().getString(R.string.sectionTitle62);
                break;
            case "63":
                title = mContext.getResources().getString(R.string.sectionTitle63);
                break;
            case "64":
                title = mContext.getResources().getString(R.string.sectionTitle64);
                break;
            case "65":
                title = mContext.getResources().getString(R.string.sectionTitle65);
                break;
            case "66":
                title = mContext.getResources().getString(R.string.sectionTitle66);
                break;
            case "67":
                title = mContext.getResources().getString(R.string.sectionTitle67);
                break;
            case "68":
                title = mContext.getResources().getString(R.string.sectionTitle68);
                break;
            case "69":
                title = mContext.getResources().getString(R.string.sectionTitle69);
                break;
            case "70":
                title = mContext.getResources().getString(R.string.sectionTitle70);
                break;
            case "71":
                title = mContext.getResources().getString(R.string.sectionTitle71);
                break;
            case "72":
                title = mContext.getResources().getString(R.string.sectionTitle72);
                break;
            case "73":
                title = mContext.getResources().getString(R.string.sectionTitle73);
                break;
            case "74":
                title = mContext.getResources().getString(R.string.sectionTitle74);
                break;
            case "75":
                title = mContext.getResources().getString(R.string.sectionTitle75);
                break;
            case "76":
                title = mContext.getResources().getString(R.string.sectionTitle76);
                break;
            case "77":
                title = mContext.getResources().getString(R.string.sectionTitle77);
                break;
            case "78":
                title = mContext.getResources().getString(R.string.sectionTitle78);
                break;
            case "79":
                title = mContext.getResources().getString(R.string.sectionTitle79);
                break;
            case "80":
                title = mContext.getResources().getString(R.string.sectionTitle80);
                break;
            case "81":
                title = mContext.getResources().getString(R.string.sectionTitle81);
                break;
            case "82":
                title = mContext.getResources().getString(R.string.sectionTitle82);
                break;
            case "83":
                title = mContext.getResources().getString(R.string.sectionTitle83);
                break;
            case "84":
                title = mContext.getResources().getString(R.string.sectionTitle84);
                break;
            case "85":
                title = mContext.getResources().getString(R.string.sectionTitle85);
                break;
            case "86":
                title = mContext.getResources().getString(R.string.sectionTitle86);
                break;
            case "87":
                title = mContext.getResources().getString(R.string.sectionTitle87);
                break;
            case "88":
                title = mContext.getResources().getString(R.string.sectionTitle88);
                break;
            case "89":
                title = mContext.getResources().getString(R.string.sectionTitle89);
                break;
            case "90":
                title = mContext.getResources().getString(R.string.sectionTitle90);
                break;
            case "91":
                title = mContext.getResources().getString(R.string.sectionTitle91);
                break;
            case "92":
                title = mContext.getResources().getString(R.string.sectionTitle92);
                break;
            case "93":
                title = mContext.getResources().getString(R.string.sectionTitle93);
                break;
            case "94":
                title = mContext.getResources().getString(R.string.sectionTitle94);
                break;
            case "95":
                title = mContext.getResources().getString(R.string.sectionTitle95);
                break;
            case "96":
                title = mContext.getResources().getString(R.string.sectionTitle96);
                break;
            case "97":
                title = mContext.getResources().getString(R.string.sectionTitle97);
                break;
            case "98":
                title = mContext.getResources().getString(R.string.sectionTitle98);
                break;
            case "99":
                title = mContext.getResources().getString(R.string.sectionTitle99);
                break;
            // IDs reach three digits here, still written without padding.
            case "100":
                title = mContext.getResources().getString(R.string.sectionTitle100);
                break;
            case "101":
                title = mContext.getResources().getString(R.string.sectionTitle101);
                break;
            case "102":
                title = mContext.getResources().getString(R.string.sectionTitle102);
                break;
            case "103":
                title = mContext.getResources().getString(R.string.sectionTitle103);
                break;
            case "104":
                title = mContext.getResources().getString(R.string.sectionTitle104);
                break;
            case "105":
                title = mContext.getResources().getString(R.string.sectionTitle105);
                break;
            case "106":
                title = mContext.getResources().getString(R.string.sectionTitle106);
                break;
            case "107":
                title = mContext.getResources().getString(R.string.sectionTitle107);
                break;
            case "108":
                title = mContext.getResources().getString(R.string.sectionTitle108);
                break;
            case "109":
                title = mContext.getResources().getString(R.string.sectionTitle109);
                break;
            case "110":
                title = mContext.getResources().getString(R.string.sectionTitle110);
                break;
            case "111":
                title = mContext.getResources().getString(R.string.sectionTitle111);
                break;
            case "112":
                title = mContext.getResources().getString(R.string.sectionTitle112);
                break;
            case "113":
                title = mContext.getResources().getString(R.string.sectionTitle113);
                break;
            case "114":
                title = mContext.getResources().getString(R.string.sectionTitle114);
                break;
            case "115":
                title = mContext.getResources().getString(R.string.sectionTitle115);
                break;
            case "116":
                title = mContext.getResources().getString(R.string.sectionTitle116);
                break;
            case "117":
                title = mContext.getResources().getString(R.string.sectionTitle117);
                break;
            case "118":
                title = mContext.getResources().getString(R.string.sectionTitle118);
                break;
            case "119":
                title = mContext.getResources().getString(R.string.sectionTitle119);
                break;
            case "120":
                title = mContext.getResources().getString(R.string.sectionTitle120);
                break;
            case "121":
                title = mContext.getResources().getString(R.string.sectionTitle121);
                break;
            case "122":
                title = mContext.getResources().getString(R.string.sectionTitle122);
                break;
            case "123":
                title = mContext.getResources().getString(R.string.sectionTitle123);
                break;
            case "124":
                title = mContext.getResources().getString(R.string.sectionTitle124);
                break;
            case "125":
                title = mContext.getResources().getString(R.string.sectionTitle125);
                break;
            case "126":
                title = mContext.getResources().getString(R.string.sectionTitle126);
                break;
            case "127":
                title = mContext.getResources().getString(R.string.sectionTitle127);
                break;
            case "128":
                title = mContext.getResources().getString(R.string.sectionTitle128);
                break;
            case "129":
                title = mContext.getResources().getString(R.string.sectionTitle129);
                break;
            case "130":
                title = mContext.getResources().getString(R.string.sectionTitle130);
                break;
            case "131":
                title = mContext.getResources().getString(R.string.sectionTitle131);
                break;
            case "132":
                title = mContext.getResources().getString(R.string.sectionTitle132);
                break;
            case "133":
                title = mContext.getResources().getString(R.string.sectionTitle133);
                break;
            case "134":
                title = mContext.getResources().getString(R.string.sectionTitle134);
                break;
            case "135":
                title = mContext.getResources().getString(R.string.sectionTitle135);
                break;
            case "136":
                title = mContext.getResources().getString(R.string.sectionTitle136);
                break;
            case "137":
                title = mContext.getResources().getString(R.string.sectionTitle137);
                break;
            case "138":
                title = mContext.getResources().getString(R.string.sectionTitle138);
                break;
            case "139":
                title = mContext.getResources().getString(R.string.sectionTitle139);
                break;
            case "140":
                title = mContext.getResources().getString(R.string.sectionTitle140);
                break;
            case "141":
                title = mContext.getResources().getString(R.string.sectionTitle141);
                break;
            case "142":
                title = mContext.getResources().getString(R.string.sectionTitle142);
                break;
            case "143":
                title = mContext.getResources().getString(R.string.sectionTitle143);
                break;
            case "144":
                title = mContext.getResources().getString(R.string.sectionTitle144);
                break;
            // Largest accepted ID; "146" or higher yields null.
            case "145":
                title = mContext.getResources().getString(R.string.sectionTitle145);
                break;
        }
        // Null means the ID was not one of "1" to "145"; callers displaying the result must guard
        // against it.
        return title;
    }
}
