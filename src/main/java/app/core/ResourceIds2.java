/*
 * Groups int constants by kind in nested holder classes: attribute, color, dimension, drawable,
 * view id, layout, menu, string, style and theme values, plus StyleableIds, which pairs small
 * index constants with int arrays. The outer class and every nested class have private
 * constructors, so only the static fields are used. Many AttrIds values reappear inside the
 * StyleableIds arrays, so changing an attribute value means changing the array that lists it too.
 * Every scalar field is a compile-time constant, so javac copies its value into each class that
 * reads it, and those readers must be recompiled after a change.
 */
package app.core;

public final class ResourceIds2 {
    private ResourceIds2() {}

    /**
     * Most of these values also appear in a StyleableIds array; the notes below give each one's
     * zero-based position there.
     */
    public static final class AttrIds {
        /**
         * Position 6 of textAttrs.
         */
        public static final int attr1 = 2130969234;
        /**
         * Position 4 of toolbarAttrs.
         */
        public static final int attr2 = 2130969231;
        /**
         * Position 2 of sliderAttrs.
         */
        public static final int attr3 = 2130969387;
        /**
         * Position 0 of panelAttrs.
         */
        public static final int attr4 = 2130969375;
        /**
         * Position 1 of sliderAttrs.
         */
        public static final int attr5 = 2130969386;
        /**
         * Appears in none of the StyleableIds arrays.
         */
        public static final int attr6 = 2130969019;
        /**
         * Position 2 of toolbarAttrs.
         */
        public static final int attr7 = 2130969229;
        /**
         * Position 9, the last, of textAttrs.
         */
        public static final int attr8 = 2130970109;
        /**
         * Position 7 of textAttrs.
         */
        public static final int attr9 = 2130969235;
        /**
         * Position 5 of sliderAttrs.
         */
        public static final int attr10 = 2130969447;
        /**
         * Position 8 of textAttrs.
         */
        public static final int attr11 = 2130969236;
        /**
         * Position 1 of toolbarAttrs.
         */
        public static final int attr12 = 2130969228;
        /**
         * Position 5 of toolbarAttrs.
         */
        public static final int attr13 = 2130969232;
        /**
         * Position 0 of toolbarAttrs.
         */
        public static final int attr14 = 2130969227;
        /**
         * Position 3 of commonAttrs.
         */
        public static final int attr15 = 2130968669;
        /**
         * Position 4 of sliderAttrs.
         */
        public static final int attr16 = 2130969437;
        /**
         * Position 1 of panelAttrs.
         */
        public static final int attr17 = 2130969895;
        /**
         * Position 3 of toolbarAttrs.
         */
        public static final int attr18 = 2130969230;
        /**
         * Position 3 of sliderAttrs.
         */
        public static final int attr19 = 2130969388;
        /**
         * Position 5 of textAttrs.
         */
        public static final int attr20 = 2130969225;
        /**
         * Position 6, the last, of sliderAttrs.
         */
        public static final int attr21 = 2130969448;

        private AttrIds() {}
    }

    /**
     * Field order doesn't follow numeric order: color3 holds the smallest value and color2 the
     * largest.
     */
    public static final class ColorIds {
        public static final int color1 = 2131100577;
        public static final int color2 = 2131100592;
        public static final int color3 = 2131100576;
        public static final int color4 = 2131100590;

        private ColorIds() {}
    }

    /**
     * The values form two consecutive runs, 2131166092 to 2131166098 across seven fields and
     * 2131166890 to 2131166904 across fifteen, with each number in both runs used exactly once but
     * spread across the fields in no numeric order.
     */
    public static final class DimenIds {
        public static final int dimen1 = 2131166904;
        public static final int dimen2 = 2131166892;
        public static final int dimen3 = 2131166890;
        public static final int dimen4 = 2131166897;
        public static final int dimen5 = 2131166895;
        public static final int dimen6 = 2131166896;
        public static final int dimen7 = 2131166093;
        public static final int dimen8 = 2131166097;
        public static final int dimen9 = 2131166903;
        public static final int dimen10 = 2131166893;
        public static final int dimen11 = 2131166900;
        public static final int dimen12 = 2131166894;
        public static final int dimen13 = 2131166096;
        public static final int dimen14 = 2131166891;
        public static final int dimen15 = 2131166095;
        public static final int dimen16 = 2131166092;
        public static final int dimen17 = 2131166899;
        public static final int dimen18 = 2131166902;
        public static final int dimen19 = 2131166098;
        public static final int dimen20 = 2131166898;
        public static final int dimen21 = 2131166094;
        public static final int dimen22 = 2131166901;

        private DimenIds() {}
    }

    /**
     * The twelve values cover 2131231791 to 2131231802 with each number used once, yet out of
     * field order: drawable10 holds the lowest and drawable6 the highest.
     */
    public static final class DrawableIds {
        public static final int drawable1 = 2131231800;
        public static final int drawable2 = 2131231798;
        public static final int drawable3 = 2131231792;
        public static final int drawable4 = 2131231796;
        public static final int drawable5 = 2131231801;
        public static final int drawable6 = 2131231802;
        public static final int drawable7 = 2131231795;
        public static final int drawable8 = 2131231799;
        public static final int drawable9 = 2131231794;
        public static final int drawable10 = 2131231791;
        public static final int drawable11 = 2131231797;
        public static final int drawable12 = 2131231793;

        private DrawableIds() {}
    }

    /**
     * Seventy-four values declared without numeric order; id51 holds the smallest, 2131361821, and
     * id46 the largest, 2131363280, so callers must go by field name rather than position.
     */
    public static final class IdIds {
        public static final int id1 = 2131361848;
        public static final int id2 = 2131363224;
        public static final int id3 = 2131362534;
        public static final int id4 = 2131362670;
        public static final int id5 = 2131362989;
        public static final int id6 = 2131361842;
        public static final int id7 = 2131361830;
        public static final int id8 = 2131361845;
        public static final int id9 = 2131361828;
        public static final int id10 = 2131362172;
        public static final int id11 = 2131361847;
        public static final int id12 = 2131363077;
        public static final int id13 = 2131362473;
        public static final int id14 = 2131363080;
        public static final int id15 = 2131363239;
        public static final int id16 = 2131363226;
        public static final int id17 = 2131361835;
        public static final int id18 = 2131362527;
        public static final int id19 = 2131361889;
        public static final int id20 = 2131361991;
        public static final int id21 = 2131362471;
        public static final int id22 = 2131361833;
        public static final int id23 = 2131361843;
        public static final int id24 = 2131361834;
        public static final int id25 = 2131361877;
        public static final int id26 = 2131361822;
        public static final int id27 = 2131361826;
        public static final int id28 = 2131362990;
        public static final int id29 = 2131363274;
        public static final int id30 = 2131361844;
        public static final int id31 = 2131361841;
        public static final int id32 = 2131361890;
        public static final int id33 = 2131361831;
        public static final int id34 = 2131362675;
        public static final int id35 = 2131363079;
        public static final int id36 = 2131362010;
        public static final int id37 = 2131361838;
        public static final int id38 = 2131361852;
        public static final int id39 = 2131362300;
        public static final int id40 = 2131362250;
        public static final int id41 = 2131363235;
        public static final int id42 = 2131361871;
        public static final int id43 = 2131363237;
        public static final int id44 = 2131361832;
        public static final int id45 = 2131361825;
        public static final int id46 = 2131363280;
        public static final int id47 = 2131361829;
        public static final int id48 = 2131362676;
        public static final int id49 = 2131361824;
        public static final int id50 = 2131363227;
        public static final int id51 = 2131361821;
        public static final int id52 = 2131361846;
        public static final int id53 = 2131361837;
        public static final int id54 = 2131362991;
        public static final int id55 = 2131361850;
        public static final int id56 = 2131363233;
        public static final int id57 = 2131361851;
        public static final int id58 = 2131362986;
        public static final int id59 = 2131361840;
        public static final int id60 = 2131361827;
        public static final int id61 = 2131361853;
        public static final int id62 = 2131362985;
        public static final int id63 = 2131363273;
        public static final int id64 = 2131361836;
        public static final int id65 = 2131363225;
        public static final int id66 = 2131361823;
        public static final int id67 = 2131362011;
        public static final int id68 = 2131363231;
        public static final int id69 = 2131361839;
        public static final int id70 = 2131361867;
        public static final int id71 = 2131363199;
        public static final int id72 = 2131361849;
        public static final int id73 = 2131362418;
        public static final int id74 = 2131363234;

        private IdIds() {}
    }

    public static final class LayoutIds {
        public static final int layout1 = 2131427399;
        public static final int layout2 = 2131427340;

        private LayoutIds() {}
    }

    /**
     * menu5 sits well below the other six, which all fall between 2131558778 and 2131558792.
     */
    public static final class MenuIds {
        public static final int menu1 = 2131558778;
        public static final int menu2 = 2131558791;
        public static final int menu3 = 2131558787;
        public static final int menu4 = 2131558786;
        public static final int menu5 = 2131558468;
        public static final int menu6 = 2131558792;
        public static final int menu7 = 2131558779;

        private MenuIds() {}
    }

    public static final class StringIds {
        public static final int string1 = 2131886084;

        private StringIds() {}
    }

    public static final class StyleIds {
        public static final int style1 = 2131952784;
        public static final int style2 = 2131951789;

        private StyleIds() {}
    }

    /**
     * Values aren't in field order: theme6 holds the smallest, 2132017701, and theme1 the largest,
     * 2132018377.
     */
    public static final class ThemeIds {
        public static final int theme1 = 2132018377;
        public static final int theme2 = 2132017702;
        public static final int theme3 = 2132018067;
        public static final int theme4 = 2132017709;
        public static final int theme5 = 2132017707;
        public static final int theme6 = 2132017701;
        public static final int theme7 = 2132018068;
        public static final int theme8 = 2132017704;

        private ThemeIds() {}
    }

    /**
     * Each array lists its values in ascending int order, so inserting a value shifts the position
     * of every later one. The index constants all fall between 0 and 11 and many repeat, so an
     * index value alone doesn't say which array it is meant for.
     */
    public static final class StyleableIds {
        /**
         * Seven index fields hold 1 and seven hold 0, so duplicates are normal here.
         */
        public static final int index1 = 1;
        /**
         * Position 11 exists only in viewAttrs, the one array with twelve entries.
         */
        public static final int index2 = 11;
        public static final int index3 = 3;
        public static final int index4 = 6;
        public static final int index5 = 0;
        public static final int index6 = 4;
        public static final int index7 = 0;
        public static final int index8 = 9;
        public static final int index9 = 4;
        /**
         * Position 10 likewise exists only in viewAttrs; textAttrs, the next longest, stops at 9.
         */
        public static final int index10 = 10;
        public static final int index11 = 1;
        public static final int index12 = 8;
        public static final int index13 = 2;
        public static final int index14 = 4;
        public static final int index15 = 3;
        /**
         * Position 9 exists only in textAttrs and viewAttrs.
         */
        public static final int index16 = 9;
        public static final int index17 = 0;
        public static final int index18 = 4;
        public static final int index19 = 5;
        public static final int index20 = 2;
        public static final int index21 = 0;
        public static final int index22 = 0;
        public static final int index23 = 0;
        public static final int index24 = 2;
        public static final int index25 = 5;
        public static final int index26 = 6;
        public static final int index27 = 5;
        public static final int index28 = 8;
        public static final int index29 = 1;
        public static final int index30 = 3;
        public static final int index31 = 1;
        public static final int index32 = 1;
        public static final int index33 = 2;
        public static final int index34 = 6;
        public static final int index35 = 3;
        public static final int index36 = 4;
        public static final int index37 = 1;
        public static final int index38 = 6;
        public static final int index39 = 5;
        public static final int index40 = 1;
        public static final int index41 = 3;
        public static final int index42 = 0;
        public static final int index43 = 7;
        public static final int index44 = 2;
        public static final int index45 = 7;
        /**
         * Five values; position 3 equals attr15, while position 4, 2130969376, matches no AttrIds
         * field. Its first value is shared with pairAttrs.
         */
        public static final int[] commonAttrs = new int[] {16843173, 16843551, 16844359, 2130968669, 2130969376};
        /**
         * Holds attr4 at position 0 and attr17 at position 1.
         */
        public static final int[] panelAttrs = new int[] {2130969375, 2130969895};
        /**
         * Position 0 matches no AttrIds field; positions 1 to 6 hold attr5, attr3, attr19, attr16,
         * attr10 and attr21 in that order.
         */
        public static final int[] sliderAttrs = new int[] {16842931, 2130969386, 2130969387, 2130969388, 2130969437, 2130969447, 2130969448};
        /**
         * Positions 0 to 5 hold attr14, attr12, attr7, attr18, attr2 and attr13; position 6,
         * 2130969233, matches no AttrIds field.
         */
        public static final int[] toolbarAttrs = new int[] {2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233};
        /**
         * Ten values: positions 0 to 4 match no AttrIds field, then positions 5 to 9 hold attr20,
         * attr1, attr9, attr11 and attr8.
         */
        public static final int[] textAttrs = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969225, 2130969234, 2130969235, 2130969236, 2130970109};
        /**
         * The longest array, with twelve entries at positions 0 to 11, and none of its values
         * equals an AttrIds field.
         */
        public static final int[] viewAttrs = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Shares its first value, 16843173, with position 0 of commonAttrs.
         */
        public static final int[] pairAttrs = new int[] {16843173, 16844052};

        private StyleableIds() {}
    }
}
