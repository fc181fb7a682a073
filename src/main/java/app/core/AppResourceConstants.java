/*
 * Groups named int values by kind in nested holders, and in Styleable adds ascending int arrays
 * plus small int positions into them. A lookup picks a nested class and a name; for Styleable, an
 * array supplies an ordered list of numbers and a position selects one entry. No code here reads,
 * checks or links these fields, so nothing ensures that a position fits the array it is used with,
 * or that an array entry equals some Layout field. Names recur across classes with unrelated
 * values, and the order of names within a band often repeats between classes, but that is a
 * pattern in the written values, not a rule.
 */
package app.core;

/**
 * Holder of int constants grouped into nested classes. Every int field is a static final primitive
 * set from a literal, so it is a compile-time constant. javac copies the number into each class
 * that reads it. A changed value only reaches such a class when that class is compiled again. The
 * int[] fields in Styleable are not constants in that sense and are read at run time. Apart from
 * Styleable, each nested class keeps its values in its own band, and the bands do not overlap. So
 * a value from one of those classes never equals a value from another.
 */
public final class AppResourceConstants {
    /**
     * The private constructor, repeated in every nested class, stops these holders from being
     * instantiated. Everything is reached through the static fields.
     */
    private AppResourceConstants() {
    }

    /**
     * Twelve values, 2130771968 through 2130771979, with every number in that run used exactly
     * once. This is the lowest band in the file. Within each nested class the fields are listed in
     * ASCII name order, upper case before lower case, not in value order. Declaration order has no
     * effect on any value.
     */
    public static final class Attr {
        /**
         * A name reused across nested classes carries unrelated numbers. ILaDbH is 2130771977
         * here, 2131099659 in Color and 2131165953 in Dimen. Only the class and the name together
         * identify a value.
         */
        public static final int ILaDbH = 2130771977;
        public static final int KohkdU = 2130771975;
        /**
         * VTDGYE is the band's lowest value plus one here and also in Bool, Color, Dimen,
         * Drawable, Id, Integer, Layout, Menu, Str and Style. Offsets like this come from the
         * values as written, not from anything that enforces them: vIgvYr is at plus two in most
         * classes, yet Integer.vIgvYr is at plus six.
         */
        public static final int VTDGYE = 2130771969;
        public static final int WBmDia = 2130771973;
        /**
         * ZISLoB sits just below ealvzx here, as in Color, Dimen, Drawable, Id, Layout, Menu and
         * Style. Str reverses the two (ealvzx 2132017211, ZISLoB 2132017212), so the relative
         * order of names is not fixed across classes.
         */
        public static final int ZISLoB = 2130771978;
        /**
         * 2130771979 is the highest value in Attr. The next band up is Layout's, starting at
         * 2130968580, and no field in the file holds any number between the two.
         */
        public static final int ealvzx = 2130771979;
        public static final int htbcks = 2130771972;
        public static final int jnsMnB = 2130771976;
        public static final int lMBPdK = 2130771971;
        /**
         * lsMnbA holds the lowest value of the band here and in every other nested class that
         * declares it as an int.
         */
        public static final int lsMnbA = 2130771968;
        public static final int ubxEUf = 2130771974;
        public static final int vIgvYr = 2130771970;

        private Attr() {
        }
    }

    /**
     * Two consecutive values, 2131034112 and 2131034113.
     */
    public static final class Bool {
        /**
         * The gap from Layout's top value, 2130970161, up to 2131034112 holds no field in the
         * file. Neither does the gap from 2131034113 up to Color's lowest value, 2131099648.
         */
        public static final int VTDGYE = 2131034113;
        public static final int lsMnbA = 2131034112;

        private Bool() {
        }
    }

    /**
     * Band 2131099648 to 2131100604. The values are not contiguous: nothing is declared between
     * 2131099674 and 2131099708. A number inside the band is not proof that some field here holds
     * it.
     */
    public static final class Color {
        /**
         * 2131099710 is skipped between LaPKDX (2131099709) and AoyjkM. Dimen leaves its hole one
         * name later, between AoyjkM (2131165971) and zQSRXy (2131165973), and Drawable has none
         * there. Gaps do not fall at the same names in every class.
         */
        public static final int AoyjkM = 2131099711;
        public static final int CAfZuS = 2131100582;
        public static final int DpomAy = 2131100308;
        public static final int FHlPhc = 2131100309;
        public static final int GUOgDB = 2131100380;
        public static final int GhGOSM = 2131100599;
        public static final int HpXWtC = 2131099671;
        public static final int ILaDbH = 2131099659;
        public static final int IOgBBd = 2131099674;
        public static final int KohkdU = 2131099657;
        public static final int LOyEli = 2131099861;
        public static final int LaPKDX = 2131099709;
        /**
         * ObOSuX opens the top cluster, which runs up to VTlxmu at 2131100604. Inside it,
         * 2131100578, 2131100579, 2131100588, 2131100601 and 2131100602 have no field, while Dimen
         * covers the same run of names from ObOSuX to oYIUKG without any hole.
         */
        public static final int ObOSuX = 2131100576;
        public static final int OhPqGz = 2131100305;
        public static final int OwGAwP = 2131100600;
        public static final int PjVIAI = 2131100580;
        public static final int PjjRDq = 2131100592;
        public static final int PzPJVx = 2131100584;
        public static final int QGMZGC = 2131099664;
        public static final int QbscVt = 2131100306;
        public static final int RneiQx = 2131099732;
        public static final int TCsRPk = 2131099818;
        /**
         * TjHafc opens a short cluster from 2131100304 to 2131100309 in which only 2131100307 is
         * unused. The value before it is zRcAJi at 2131099871, and the one after it is aMucpy at
         * 2131100376.
         */
        public static final int TjHafc = 2131100304;
        public static final int UDRxqt = 2131099662;
        public static final int UNHeOj = 2131099672;
        public static final int UbRGMW = 2131099663;
        public static final int UdaulH = 2131100597;
        public static final int VQPBPW = 2131099731;
        public static final int VTDGYE = 2131099649;
        /**
         * VTlxmu is the highest Color value. Dimen, Drawable and Id go on past VTlxmu with names
         * such as INgqld, GlmRxX, ErnUMX and NEktiF, none of which Color declares.
         */
        public static final int VTlxmu = 2131100604;
        /**
         * 2131099653 and 2131099654 are unused, so WBmDia sits three above htbcks (2131099652). In
         * Attr, Dimen, Drawable, Id, Layout, Menu and Style the two are adjacent, while Str puts
         * 45 unused numbers between them.
         */
        public static final int WBmDia = 2131099655;
        public static final int WRrOUR = 2131100381;
        public static final int WZWgBR = 2131100594;
        public static final int WdBoWE = 2131099673;
        public static final int WowSiw = 2131099670;
        /**
         * ZFAedv, TCsRPk, amnyFa and vMqpBF take the four consecutive values 2131099817 to
         * 2131099820. They are followed by two pairs: LOyEli and blJLBN at 2131099861 and
         * 2131099862, and bAmwNx and zRcAJi at 2131099870 and 2131099871.
         */
        public static final int ZFAedv = 2131099817;
        public static final int ZISLoB = 2131099660;
        /**
         * aMucpy, jreIXZ, unhiFk, qtrXTu, GUOgDB, WRrOUR and pkJqvG fill 2131100376 to 2131100382
         * with no hole.
         */
        public static final int aMucpy = 2131100376;
        public static final int aZcdNC = 2131100577;
        public static final int amnyFa = 2131099819;
        public static final int aqhbkW = 2131099667;
        public static final int aznUUU = 2131099722;
        public static final int bAmwNx = 2131099870;
        public static final int blJLBN = 2131099862;
        public static final int cFRIgH = 2131100590;
        public static final int cIvwYH = 2131099725;
        public static final int dirXpj = 2131100591;
        public static final int ealvzx = 2131099661;
        public static final int gwehYI = 2131100598;
        public static final int htbcks = 2131099652;
        public static final int ibkvJE = 2131100595;
        public static final int jnsMnB = 2131099658;
        public static final int jreIXZ = 2131100377;
        public static final int lMBPdK = 2131099651;
        public static final int lUMIzf = 2131100585;
        public static final int lsMnbA = 2131099648;
        public static final int ltYqbu = 2131099708;
        public static final int mMWhtp = 2131099666;
        public static final int oYIUKG = 2131100596;
        public static final int pkJqvG = 2131100382;
        /**
         * puejJi to cIvwYH fill 2131099720 to 2131099725 without a gap. 2131099713 to 2131099719
         * before them and 2131099726 to 2131099730 after them hold nothing.
         */
        public static final int puejJi = 2131099720;
        public static final int qRbJrE = 2131100587;
        public static final int qohztj = 2131099721;
        public static final int qtrXTu = 2131100379;
        public static final int sPYrOX = 2131100603;
        public static final int sVfWpR = 2131099669;
        public static final int ubxEUf = 2131099656;
        public static final int ugHWSk = 2131099723;
        public static final int unhiFk = 2131100378;
        public static final int uqVFoU = 2131100593;
        public static final int uyltfl = 2131099665;
        public static final int vFHXYr = 2131100583;
        public static final int vIgvYr = 2131099650;
        public static final int vMqpBF = 2131099820;
        public static final int vWJDiK = 2131100586;
        public static final int woHnDE = 2131099668;
        public static final int yESuVw = 2131099724;
        public static final int zCelTB = 2131100581;
        public static final int zQSRXy = 2131099712;
        public static final int zRcAJi = 2131099871;
        public static final int zxlPpx = 2131100589;

        private Color() {
        }
    }

    /**
     * Band 2131165944 to 2131166918, with gaps. For example, nothing lies between 2131166096 and
     * 2131166153.
     */
    public static final class Dimen {
        /**
         * ASakOk belongs to the contiguous block that ends the band: vFPwWR, ASakOk, rGiqCC,
         * rzsxbG, VcDguM, hNRxoe, MQZLYj and kaWJkK at 2131166911 to 2131166918.
         */
        public static final int ASakOk = 2131166912;
        public static final int AoyjkM = 2131165971;
        public static final int CAfZuS = 2131166012;
        /**
         * 2131165993 to 2131165995 are unused between QbscVt and DpomAy, and so are 2131166004 to
         * 2131166006 between WRrOUR and pkJqvG. Color leaves only 2131100307 free at the first
         * spot, and Drawable leaves nothing there.
         */
        public static final int DpomAy = 2131165996;
        public static final int ErnUMX = 2131166210;
        public static final int FHlPhc = 2131165997;
        public static final int GUOgDB = 2131166002;
        public static final int GhGOSM = 2131166094;
        public static final int GlmRxX = 2131166209;
        public static final int HpXWtC = 2131165965;
        public static final int ILaDbH = 2131165953;
        public static final int INgqld = 2131166154;
        public static final int IOgBBd = 2131165968;
        public static final int IPFTuv = 2131166896;
        public static final int JPLzDg = 2131166235;
        /**
         * JdiLiL opens a block of fifteen consecutive numbers, 2131166890 to 2131166904, each used
         * once and ending at YOGAOO. 2131166905 to 2131166910 are then free up to vFPwWR.
         */
        public static final int JdiLiL = 2131166890;
        public static final int KohkdU = 2131165951;
        public static final int LOuCbm = 2131166237;
        public static final int LOyEli = 2131165986;
        public static final int LaPKDX = 2131165970;
        public static final int MQZLYj = 2131166917;
        public static final int MgBHny = 2131166903;
        public static final int NEktiF = 2131166211;
        public static final int NNPVmr = 2131166901;
        public static final int ObOSuX = 2131166008;
        public static final int OhPqGz = 2131165991;
        public static final int OqmsFp = 2131166258;
        public static final int OwGAwP = 2131166095;
        public static final int PjVIAI = 2131166010;
        public static final int PjjRDq = 2131166021;
        public static final int PzPJVx = 2131166014;
        public static final int QGMZGC = 2131165958;
        public static final int QbscVt = 2131165992;
        public static final int QnppAh = 2131166893;
        public static final int RneiQx = 2131165981;
        public static final int TCsRPk = 2131165983;
        public static final int TEdbWp = 2131166234;
        public static final int TjHafc = 2131165990;
        public static final int UDRxqt = 2131165956;
        public static final int UMLKKP = 2131166238;
        public static final int UNHeOj = 2131165966;
        public static final int UbRGMW = 2131165957;
        public static final int UdaulH = 2131166092;
        public static final int UzGgfd = 2131166239;
        public static final int VQPBPW = 2131165980;
        public static final int VTDGYE = 2131165945;
        public static final int VTlxmu = 2131166153;
        public static final int VcDguM = 2131166915;
        public static final int WBmDia = 2131165949;
        public static final int WRrOUR = 2131166003;
        public static final int WZWgBR = 2131166023;
        public static final int WdBoWE = 2131165967;
        public static final int WowSiw = 2131165964;
        public static final int YDQXAy = 2131166892;
        public static final int YOGAOO = 2131166904;
        public static final int ZFAedv = 2131165982;
        public static final int ZISLoB = 2131165954;
        public static final int aMucpy = 2131165998;
        public static final int aZcdNC = 2131166009;
        public static final int amnyFa = 2131165984;
        public static final int aqhbkW = 2131165961;
        public static final int aznUUU = 2131165976;
        public static final int bAmwNx = 2131165988;
        public static final int blJLBN = 2131165987;
        public static final int cFRIgH = 2131166019;
        public static final int cIvwYH = 2131165979;
        public static final int dirXpj = 2131166020;
        /**
         * eKweAb to UzGgfd fill 2131166233 to 2131166239, and OqmsFp, uHwXNd and qguKul fill
         * 2131166258 to 2131166260. GlmRxX, ErnUMX and NEktiF sit below them at 2131166209 to
         * 2131166211.
         */
        public static final int eKweAb = 2131166233;
        public static final int ealvzx = 2131165955;
        public static final int fOJXjy = 2131166897;
        public static final int faPXiO = 2131166895;
        public static final int gwehYI = 2131166093;
        public static final int hNRxoe = 2131166916;
        public static final int htbcks = 2131165948;
        public static final int iWmRDi = 2131166900;
        public static final int ibkvJE = 2131166024;
        public static final int ioCVdA = 2131166898;
        public static final int jnsMnB = 2131165952;
        public static final int jreIXZ = 2131165999;
        public static final int kaWJkK = 2131166918;
        public static final int lMBPdK = 2131165947;
        public static final int lUMIzf = 2131166015;
        public static final int lsMnbA = 2131165944;
        public static final int ltYqbu = 2131165969;
        public static final int mMWhtp = 2131165960;
        /**
         * oYIUKG closes the hole-free run that starts at ObOSuX (2131166008). After it, 2131166026
         * to 2131166091 are free up to UdaulH.
         */
        public static final int oYIUKG = 2131166025;
        public static final int pkJqvG = 2131166007;
        public static final int puejJi = 2131165974;
        public static final int qRbJrE = 2131166017;
        public static final int qguKul = 2131166260;
        public static final int qohztj = 2131165975;
        public static final int qtrXTu = 2131166001;
        public static final int rGiqCC = 2131166913;
        public static final int rzsxbG = 2131166914;
        public static final int sGnLYs = 2131166894;
        public static final int sPYrOX = 2131166096;
        public static final int sVfWpR = 2131165963;
        public static final int uHwXNd = 2131166259;
        public static final int ubxEUf = 2131165950;
        public static final int ugHWSk = 2131165977;
        public static final int unhiFk = 2131166000;
        public static final int uqVFoU = 2131166022;
        public static final int uyltfl = 2131165959;
        public static final int vFHXYr = 2131166013;
        public static final int vFPwWR = 2131166911;
        public static final int vIgvYr = 2131165946;
        public static final int vMqpBF = 2131165985;
        public static final int vWJDiK = 2131166016;
        public static final int wEwfgw = 2131166902;
        public static final int wIKHXE = 2131166891;
        public static final int woHnDE = 2131165962;
        public static final int xQyyar = 2131166236;
        public static final int yESuVw = 2131165978;
        public static final int zCelTB = 2131166011;
        public static final int zQSRXy = 2131165973;
        public static final int zRcAJi = 2131165989;
        public static final int zhRcyj = 2131166899;
        public static final int zxlPpx = 2131166018;

        private Dimen() {
        }
    }

    /**
     * Band 2131230773 to 2131231878, in two clusters. One ends at 2131230851 and the other starts
     * at 2131231791.
     */
    public static final class Drawable {
        public static final int AoyjkM = 2131230802;
        public static final int CAfZuS = 2131230839;
        public static final int DpomAy = 2131230824;
        /**
         * ErnUMX and NEktiF (2131231877 and 2131231878) stand apart from the rest of the upper
         * cluster, which is contiguous from uqVFoU at 2131231791 to GlmRxX at 2131231802.
         */
        public static final int ErnUMX = 2131231877;
        public static final int FHlPhc = 2131230825;
        public static final int GUOgDB = 2131230830;
        public static final int GhGOSM = 2131231797;
        public static final int GlmRxX = 2131231802;
        public static final int HpXWtC = 2131230796;
        public static final int ILaDbH = 2131230784;
        public static final int INgqld = 2131231801;
        public static final int IOgBBd = 2131230799;
        public static final int KohkdU = 2131230781;
        public static final int LOyEli = 2131230817;
        public static final int LaPKDX = 2131230801;
        public static final int NEktiF = 2131231878;
        public static final int ObOSuX = 2131230833;
        public static final int OhPqGz = 2131230822;
        public static final int OwGAwP = 2131231798;
        public static final int PjVIAI = 2131230835;
        public static final int PjjRDq = 2131230851;
        public static final int PzPJVx = 2131230841;
        public static final int QGMZGC = 2131230789;
        public static final int QbscVt = 2131230823;
        public static final int RneiQx = 2131230812;
        public static final int TCsRPk = 2131230814;
        public static final int TjHafc = 2131230821;
        public static final int UDRxqt = 2131230787;
        public static final int UNHeOj = 2131230797;
        public static final int UbRGMW = 2131230788;
        public static final int UdaulH = 2131231795;
        public static final int VQPBPW = 2131230811;
        public static final int VTDGYE = 2131230774;
        public static final int VTlxmu = 2131231800;
        public static final int WBmDia = 2131230779;
        public static final int WRrOUR = 2131230831;
        public static final int WZWgBR = 2131231792;
        public static final int WdBoWE = 2131230798;
        public static final int WowSiw = 2131230795;
        public static final int ZFAedv = 2131230813;
        public static final int ZISLoB = 2131230785;
        public static final int aMucpy = 2131230826;
        public static final int aZcdNC = 2131230834;
        public static final int amnyFa = 2131230815;
        public static final int aqhbkW = 2131230792;
        public static final int aznUUU = 2131230806;
        public static final int bAmwNx = 2131230819;
        public static final int blJLBN = 2131230818;
        public static final int cFRIgH = 2131230849;
        public static final int cIvwYH = 2131230810;
        public static final int dirXpj = 2131230850;
        public static final int ealvzx = 2131230786;
        public static final int gwehYI = 2131231796;
        /**
         * htbcks is five above the band's base here, where most classes put it at four. 2131230777
         * is unused, as are 2131230783, 2131230809, 2131230836, 2131230837 and 2131230843 to
         * 2131230845; every other number from 2131230773 to 2131230851 has a field.
         */
        public static final int htbcks = 2131230778;
        public static final int ibkvJE = 2131231793;
        public static final int jnsMnB = 2131230782;
        public static final int jreIXZ = 2131230827;
        public static final int lMBPdK = 2131230776;
        public static final int lUMIzf = 2131230842;
        public static final int lsMnbA = 2131230773;
        public static final int ltYqbu = 2131230800;
        public static final int mMWhtp = 2131230791;
        public static final int oYIUKG = 2131231794;
        public static final int pkJqvG = 2131230832;
        public static final int puejJi = 2131230804;
        public static final int qRbJrE = 2131230847;
        public static final int qohztj = 2131230805;
        public static final int qtrXTu = 2131230829;
        public static final int sPYrOX = 2131231799;
        public static final int sVfWpR = 2131230794;
        public static final int ubxEUf = 2131230780;
        public static final int ugHWSk = 2131230807;
        public static final int unhiFk = 2131230828;
        public static final int uqVFoU = 2131231791;
        public static final int uyltfl = 2131230790;
        public static final int vFHXYr = 2131230840;
        public static final int vIgvYr = 2131230775;
        public static final int vMqpBF = 2131230816;
        public static final int vWJDiK = 2131230846;
        public static final int woHnDE = 2131230793;
        public static final int yESuVw = 2131230808;
        public static final int zCelTB = 2131230838;
        public static final int zQSRXy = 2131230803;
        public static final int zRcAJi = 2131230820;
        public static final int zxlPpx = 2131230848;

        private Drawable() {
        }
    }

    /**
     * Band 2131361858 to 2131363509, with gaps between the values.
     */
    public static final class Id {
        public static final int AoyjkM = 2131362212;
        public static final int CAfZuS = 2131363079;
        public static final int DpomAy = 2131362684;
        public static final int ErnUMX = 2131363192;
        /**
         * FHlPhc sits 232 above DpomAy (2131362684). In Color, Dimen, Drawable and Str those two
         * names are adjacent.
         */
        public static final int FHlPhc = 2131362916;
        public static final int GUOgDB = 2131362990;
        public static final int GhGOSM = 2131363149;
        public static final int GlmRxX = 2131363191;
        public static final int HpXWtC = 2131361991;
        public static final int ILaDbH = 2131361871;
        public static final int INgqld = 2131363190;
        public static final int IOgBBd = 2131362143;
        /**
         * Id's three highest values are sGnLYs (2131363414), faPXiO (2131363416) and IPFTuv
         * (2131363509). Names that Dimen declares beyond these, such as fOJXjy, ioCVdA and kaWJkK,
         * have no Id field.
         */
        public static final int IPFTuv = 2131363509;
        public static final int JPLzDg = 2131363222;
        /**
         * uHwXNd, qguKul, JdiLiL and wIKHXE take 2131363273 to 2131363276, and YDQXAy and QnppAh
         * take 2131363280 and 2131363281. 2131363277 to 2131363279 are unused.
         */
        public static final int JdiLiL = 2131363275;
        public static final int KohkdU = 2131361867;
        public static final int LOuCbm = 2131363237;
        public static final int LOyEli = 2131362527;
        public static final int LaPKDX = 2131362172;
        public static final int NEktiF = 2131363199;
        public static final int ObOSuX = 2131363041;
        public static final int OhPqGz = 2131362676;
        public static final int OqmsFp = 2131363242;
        public static final int OwGAwP = 2131363157;
        public static final int PjVIAI = 2131363045;
        public static final int PjjRDq = 2131363125;
        public static final int PzPJVx = 2131363115;
        public static final int QGMZGC = 2131361881;
        public static final int QbscVt = 2131362681;
        public static final int QnppAh = 2131363281;
        public static final int RneiQx = 2131362418;
        public static final int TCsRPk = 2131362471;
        public static final int TEdbWp = 2131363216;
        public static final int TjHafc = 2131362675;
        public static final int UDRxqt = 2131361879;
        public static final int UMLKKP = 2131363239;
        public static final int UNHeOj = 2131362010;
        public static final int UbRGMW = 2131361880;
        public static final int UdaulH = 2131363130;
        public static final int UzGgfd = 2131363241;
        public static final int VQPBPW = 2131362379;
        public static final int VTDGYE = 2131361859;
        public static final int VTlxmu = 2131363185;
        public static final int WBmDia = 2131361863;
        public static final int WRrOUR = 2131362991;
        public static final int WZWgBR = 2131363127;
        public static final int WdBoWE = 2131362011;
        /**
         * Low Id values are far more spread out than in Color or Dimen. sVfWpR is 2131361906,
         * WowSiw 2131361956 and HpXWtC 2131361991, while Dimen gives the same three names
         * consecutive numbers.
         */
        public static final int WowSiw = 2131361956;
        public static final int YDQXAy = 2131363280;
        public static final int ZFAedv = 2131362446;
        public static final int ZISLoB = 2131361877;
        public static final int aMucpy = 2131362956;
        public static final int aZcdNC = 2131363042;
        public static final int amnyFa = 2131362473;
        public static final int aqhbkW = 2131361890;
        public static final int aznUUU = 2131362239;
        public static final int bAmwNx = 2131362574;
        public static final int blJLBN = 2131362534;
        public static final int cFRIgH = 2131363122;
        public static final int cIvwYH = 2131362377;
        public static final int dirXpj = 2131363124;
        public static final int eKweAb = 2131363215;
        public static final int ealvzx = 2131361878;
        public static final int faPXiO = 2131363416;
        public static final int gwehYI = 2131363144;
        public static final int htbcks = 2131361862;
        public static final int ibkvJE = 2131363128;
        public static final int jnsMnB = 2131361868;
        public static final int jreIXZ = 2131362985;
        public static final int lMBPdK = 2131361861;
        public static final int lUMIzf = 2131363117;
        public static final int lsMnbA = 2131361858;
        public static final int ltYqbu = 2131362170;
        public static final int mMWhtp = 2131361889;
        public static final int oYIUKG = 2131363129;
        public static final int pkJqvG = 2131363014;
        public static final int puejJi = 2131362231;
        public static final int qRbJrE = 2131363119;
        public static final int qguKul = 2131363274;
        public static final int qohztj = 2131362238;
        public static final int qtrXTu = 2131362989;
        public static final int sGnLYs = 2131363414;
        public static final int sPYrOX = 2131363180;
        public static final int sVfWpR = 2131361906;
        public static final int uHwXNd = 2131363273;
        /**
         * After ubxEUf the next values are KohkdU at 2131361867 and jnsMnB at 2131361868, so
         * 2131361865 and 2131361866 are free. ILaDbH then jumps to 2131361871 and ZISLoB to
         * 2131361877.
         */
        public static final int ubxEUf = 2131361864;
        public static final int ugHWSk = 2131362288;
        public static final int unhiFk = 2131362986;
        public static final int uqVFoU = 2131363126;
        public static final int uyltfl = 2131361882;
        public static final int vFHXYr = 2131363080;
        public static final int vIgvYr = 2131361860;
        public static final int vMqpBF = 2131362480;
        public static final int vWJDiK = 2131363118;
        public static final int wIKHXE = 2131363276;
        public static final int woHnDE = 2131361891;
        public static final int xQyyar = 2131363233;
        public static final int yESuVw = 2131362300;
        public static final int zCelTB = 2131363077;
        public static final int zQSRXy = 2131362230;
        public static final int zRcAJi = 2131362670;
        public static final int zxlPpx = 2131363121;

        private Id() {
        }
    }

    /**
     * Five values: 2131427328, 2131427329, 2131427334, 2131427335 and 2131427399. Inside
     * AppResourceConstants and its nested classes, the simple name Integer means this class, so code
     * there that wants the boxed number type has to write java.lang.Integer.
     */
    public static final class Integer {
        public static final int VTDGYE = 2131427329;
        /**
         * htbcks is 71 above lsMnbA, far from the other fields, which sit at offsets 0, 1, 6 and
         * 7. 2131427330 to 2131427333 hold no field.
         */
        public static final int htbcks = 2131427399;
        public static final int lMBPdK = 2131427335;
        public static final int lsMnbA = 2131427328;
        public static final int vIgvYr = 2131427334;

        private Integer() {
        }
    }

    /**
     * Band 2130968580 to 2130970161, lying between Attr and Bool. Many of these numbers reappear
     * as entries of the Styleable arrays: 2130968695, Layout.FHlPhc, opens Styleable.lsMnbA.
     * Renumbering a field here without changing the matching array entry breaks that equality. The
     * arrays also hold numbers in this band that no field here declares, such as 2130969085.
     */
    public static final class Layout {
        /**
         * Layout.AKQtNm is the last entry, slot 4, of Rhtmeg. It is not an entry of the Styleable
         * array named AKQtNm.
         */
        public static final int AKQtNm = 2130970021;
        public static final int AOrNhc = 2130969809;
        /**
         * ASakOk is slot 12 of Styleable.lsMnbA. qguKul holds its neighbour 2130969120 (vFPwWR) at
         * slot 70 but not ASakOk itself, so neighbouring numbers can belong to different arrays.
         */
        public static final int ASakOk = 2130969121;
        public static final int AoyjkM = 2130968608;
        public static final int BQuggQ = 2130969807;
        public static final int BoJDxV = 2130969771;
        public static final int BsLXLd = 2130970068;
        public static final int BwEfsh = 2130969735;
        public static final int CAfZuS = 2130968807;
        /**
         * Layout.CDoMhC is slot 116 of qguKul. The Styleable array named CDoMhC does not contain
         * it.
         */
        public static final int CDoMhC = 2130970138;
        public static final int CihSIW = 2130969956;
        public static final int DGERjH = 2130969468;
        public static final int DIBiPx = 2130970000;
        public static final int DKVnla = 2130969474;
        public static final int DQOOHw = 2130969696;
        public static final int DpomAy = 2130968692;
        public static final int EecEKU = 2130970159;
        public static final int EosfKG = 2130969386;
        public static final int ErnUMX = 2130968964;
        public static final int FHSkyT = 2130969705;
        public static final int FHlPhc = 2130968695;
        public static final int FjwCSE = 2130970158;
        public static final int GUOgDB = 2130968722;
        public static final int GhGOSM = 2130968932;
        public static final int Ghauvr = 2130969869;
        public static final int GkcItY = 2130970047;
        public static final int GlmRxX = 2130968962;
        public static final int GwYiCz = 2130969919;
        public static final int HEmujX = 2130969907;
        public static final int HYXyJa = 2130970070;
        public static final int Hmttvo = 2130970064;
        public static final int HpXWtC = 2130968602;
        public static final int ILaDbH = 2130968589;
        public static final int INgqld = 2130968937;
        public static final int IOgBBd = 2130968605;
        public static final int IPFTuv = 2130969073;
        public static final int ISDwUF = 2130969674;
        public static final int IXvzid = 2130969470;
        public static final int IwNQVp = 2130969886;
        public static final int JPLzDg = 2130969002;
        public static final int JdiLiL = 2130969048;
        /**
         * JiEFzj is slot 20 of Styleable.lsMnbA and slot 11 of drjfSk, so one number has a
         * different position in each array it appears in.
         */
        public static final int JiEFzj = 2130969479;
        public static final int JmMiTt = 2130969472;
        public static final int JrZrCI = 2130969387;
        public static final int KZgpuo = 2130969806;
        public static final int KavPvJ = 2130970065;
        public static final int KohkdU = 2130968587;
        public static final int LOuCbm = 2130969004;
        public static final int LOyEli = 2130968682;
        public static final int LWUttN = 2130969382;
        public static final int LaPKDX = 2130968607;
        /**
         * Layout.LcgJDy is slot 107 of qguKul and is not an entry of the Styleable array named
         * LcgJDy.
         */
        public static final int LcgJDy = 2130969986;
        public static final int MQZLYj = 2130969188;
        public static final int MZFVLY = 2130969870;
        public static final int MgBHny = 2130969118;
        public static final int MstrrS = 2130970067;
        public static final int MuHvpt = 2130969291;
        public static final int NEktiF = 2130968986;
        public static final int NLBWJa = 2130969731;
        public static final int NNPVmr = 2130969097;
        public static final int ObOSuX = 2130968802;
        public static final int OhPqGz = 2130968690;
        public static final int OqmsFp = 2130969007;
        public static final int OwGAwP = 2130968934;
        public static final int PJZCps = 2130969983;
        public static final int PcpKQT = 2130969838;
        public static final int PjVIAI = 2130968804;
        public static final int PjjRDq = 2130968910;
        public static final int PkxRyA = 2130970022;
        public static final int PwfWIe = 2130969704;
        public static final int PxBgMg = 2130969701;
        public static final int PzPJVx = 2130968812;
        public static final int QGMZGC = 2130968594;
        public static final int QKoXEj = 2130969810;
        public static final int QORDAd = 2130969985;
        public static final int QbscVt = 2130968691;
        public static final int QnppAh = 2130969068;
        public static final int QpwxuL = 2130969902;
        public static final int QxDMvo = 2130969918;
        public static final int RBsWgU = 2130970077;
        public static final int RGSSlU = 2130969876;
        public static final int RMaKkv = 2130969256;
        public static final int RUfPtJ = 2130969812;
        public static final int RneiQx = 2130968666;
        public static final int RnvIJe = 2130969811;
        /**
         * Layout.RoRtGH is slot 9 of HyhYOl, between ZrIOIi and dlVABW. The Styleable array named
         * RoRtGH stops at 2130969448 and does not contain it.
         */
        public static final int RoRtGH = 2130970040;
        public static final int TCsRPk = 2130968668;
        public static final int TEdbWp = 2130969001;
        public static final int TjHafc = 2130968689;
        public static final int TkvLLg = 2130970152;
        public static final int TnIodv = 2130969477;
        public static final int UDRxqt = 2130968592;
        public static final int UMLKKP = 2130969005;
        public static final int UNHeOj = 2130968603;
        public static final int USHmMv = 2130969987;
        public static final int UbRGMW = 2130968593;
        public static final int UdaulH = 2130968930;
        /**
         * UhkHkx is the last entry of drjfSk (slot 29), with HYXyJa (2130970070) just before it.
         * 2130970069 is in neither drjfSk nor any Layout field.
         */
        public static final int UhkHkx = 2130970071;
        public static final int UoMExz = 2130969568;
        public static final int UzGgfd = 2130969006;
        public static final int VDCiQg = 2130969757;
        public static final int VFoWlc = 2130970073;
        public static final int VOkaUg = 2130969752;
        public static final int VQPBPW = 2130968665;
        public static final int VTDGYE = 2130968581;
        public static final int VTlxmu = 2130968936;
        public static final int VcDguM = 2130969186;
        public static final int VsbsHJ = 2130969737;
        public static final int WBmDia = 2130968585;
        public static final int WRrOUR = 2130968746;
        public static final int WZWgBR = 2130968918;
        public static final int WdBoWE = 2130968604;
        public static final int WowSiw = 2130968601;
        public static final int WqMrbw = 2130969738;
        public static final int WvSflV = 2130970098;
        public static final int XKPgDt = 2130969895;
        public static final int XRHJXI = 2130970056;
        public static final int XRHacQ = 2130969231;
        public static final int XnQemW = 2130969226;
        public static final int YDQXAy = 2130969067;
        public static final int YLweli = 2130969232;
        public static final int YOGAOO = 2130969119;
        public static final int YOdwrm = 2130969867;
        public static final int ZBdnwl = 2130969877;
        public static final int ZFAedv = 2130968667;
        public static final int ZISLoB = 2130968590;
        public static final int ZrIOIi = 2130970039;
        public static final int ZumRWC = 2130969868;
        public static final int aDvFBt = 2130969756;
        public static final int aMucpy = 2130968702;
        public static final int aZcdNC = 2130968803;
        public static final int ahBKwh = 2130969694;
        public static final int aiHfKW = 2130969476;
        public static final int amnyFa = 2130968669;
        public static final int apYvEh = 2130969706;
        /**
         * 2130968598, between aqhbkW and woHnDE, has no Layout field but is slot 19 of qguKul. The
         * same holds for 2130968609 at slot 30, so qguKul's entries are not all Layout constants.
         */
        public static final int aqhbkW = 2130968597;
        public static final int awxwgc = 2130969269;
        public static final int aznUUU = 2130968613;
        public static final int bAmwNx = 2130968686;
        public static final int blJLBN = 2130968683;
        public static final int cFRIgH = 2130968860;
        public static final int cGZVTG = 2130969698;
        /**
         * Layout.cIvwYH is slot 35 of qguKul, where that list resumes after leaving out 2130968619
         * to 2130968663. The Styleable array named cIvwYH does not contain it.
         */
        public static final int cIvwYH = 2130968664;
        public static final int czjQgR = 2130969230;
        public static final int dUDfOV = 2130969916;
        public static final int dirXpj = 2130968871;
        public static final int dlVABW = 2130970041;
        public static final int eIjAxl = 2130970080;
        public static final int eKBYys = 2130969754;
        public static final int eKweAb = 2130968991;
        public static final int eSOHKH = 2130969280;
        public static final int eWdNAR = 2130969920;
        public static final int eYfkOe = 2130969758;
        public static final int ealvzx = 2130968591;
        public static final int edeBXt = 2130969227;
        /**
         * epWXMh is slot 27 of Styleable.lsMnbA and slot 21 of drjfSk.
         */
        public static final int epWXMh = 2130970059;
        public static final int fBqehu = 2130969912;
        public static final int fNQMtu = 2130969839;
        public static final int fOJXjy = 2130969076;
        public static final int faPXiO = 2130969071;
        public static final int ffGTsi = 2130969248;
        public static final int gFBCcM = 2130969467;
        public static final int gJyVPg = 2130970144;
        public static final int gZTUEQ = 2130969437;
        public static final int geBcXv = 2130969353;
        public static final int gwehYI = 2130968931;
        public static final int gxvvYo = 2130969375;
        public static final int hNRxoe = 2130969187;
        public static final int hfUlLW = 2130969979;
        public static final int hgRPEc = 2130969301;
        public static final int hhUrgj = 2130970155;
        public static final int htbcks = 2130968584;
        public static final int iLywwp = 2130969685;
        public static final int iQrhnL = 2130969830;
        public static final int iWmRDi = 2130969094;
        public static final int iXaDjp = 2130970160;
        public static final int ibkvJE = 2130968919;
        public static final int iehEGE = 2130969471;
        public static final int ioCVdA = 2130969078;
        public static final int istSLo = 2130970153;
        public static final int jJGcJt = 2130969388;
        public static final int jJmpPx = 2130969988;
        public static final int jnsMnB = 2130968588;
        public static final int jpHXXv = 2130969265;
        public static final int jreIXZ = 2130968703;
        public static final int jtIDKw = 2130969678;
        public static final int jvfGOw = 2130970066;
        public static final int kCaYEj = 2130969264;
        public static final int kYTAQG = 2130969298;
        public static final int kaWJkK = 2130969189;
        public static final int kjBfWq = 2130970076;
        public static final int lBSKhH = 2130969857;
        public static final int lMBPdK = 2130968583;
        public static final int lUMIzf = 2130968814;
        /**
         * Layout.lsMnbA is not in the Styleable array of the same name, whose entries start at
         * 2130968695. Of all the arrays, only qguKul contains it.
         */
        public static final int lsMnbA = 2130968580;
        public static final int ltYqbu = 2130968606;
        public static final int lyjSXx = 2130969911;
        public static final int mGNETY = 2130969236;
        public static final int mMWhtp = 2130968596;
        public static final int nJSrig = 2130969908;
        public static final int nflblT = 2130969278;
        public static final int nlZmBw = 2130969234;
        public static final int nrZlYW = 2130969473;
        public static final int nsjGCA = 2130969675;
        public static final int nvGtJR = 2130970161;
        public static final int oYIUKG = 2130968929;
        public static final int pGXmoA = 2130969469;
        public static final int pkJqvG = 2130968801;
        public static final int puejJi = 2130968611;
        public static final int qJCzge = 2130970057;
        public static final int qOBJhB = 2130970045;
        public static final int qPNOEj = 2130969866;
        public static final int qRbJrE = 2130968816;
        public static final int qguKul = 2130969019;
        public static final int qohztj = 2130968612;
        public static final int qtrXTu = 2130968705;
        public static final int rFTtFU = 2130969448;
        public static final int rGiqCC = 2130969148;
        public static final int rWCQye = 2130969982;
        public static final int rltZNE = 2130969225;
        public static final int rzsxbG = 2130969185;
        public static final int sGnLYs = 2130969070;
        public static final int sMYcUV = 2130970088;
        public static final int sPYrOX = 2130968935;
        public static final int sUTokO = 2130969729;
        public static final int sVfWpR = 2130968600;
        public static final int sWewOp = 2130970099;
        public static final int svunWY = 2130969833;
        public static final int tFtBkG = 2130970082;
        public static final int tOZBGO = 2130969279;
        public static final int uHwXNd = 2130969017;
        public static final int uOPNiJ = 2130969751;
        public static final int uURocU = 2130969999;
        public static final int uZkmXw = 2130969229;
        public static final int ubxEUf = 2130968586;
        public static final int ugHWSk = 2130968615;
        public static final int unhiFk = 2130968704;
        public static final int uqVFoU = 2130968917;
        public static final int uurmYi = 2130969730;
        public static final int uxBFFz = 2130970157;
        public static final int uyltfl = 2130968595;
        public static final int vFHXYr = 2130968809;
        public static final int vFPwWR = 2130969120;
        public static final int vIgvYr = 2130968582;
        public static final int vMqpBF = 2130968670;
        public static final int vMzVee = 2130969228;
        public static final int vUWsrz = 2130969702;
        public static final int vWJDiK = 2130968815;
        public static final int wEwfgw = 2130969098;
        public static final int wIKHXE = 2130969059;
        /**
         * Layout.wIjxHz is slot 22 of drjfSk. It is absent from the Styleable array named wIjxHz,
         * which runs from 2130968682 to 2130970022.
         */
        public static final int wIjxHz = 2130970063;
        public static final int wNWkDu = 2130969554;
        public static final int wOgOxI = 2130969481;
        public static final int woHnDE = 2130968599;
        public static final int wwmeQC = 2130969285;
        public static final int xBaVXS = 2130970079;
        public static final int xQyyar = 2130969003;
        public static final int xqqrdG = 2130969921;
        public static final int yEkDyg = 2130970156;
        public static final int yESuVw = 2130968618;
        public static final int ydDkym = 2130969676;
        public static final int yeLCle = 2130969241;
        public static final int ypSUVm = 2130969910;
        public static final int yrGged = 2130969385;
        public static final int yxsVKo = 2130969464;
        public static final int zAXAle = 2130969243;
        public static final int zCelTB = 2130968805;
        public static final int zHhGNO = 2130969447;
        public static final int zQSRXy = 2130968610;
        /**
         * Layout.zRcAJi opens the run at slots 1 to 5 of uqVFoU. The Styleable array named zRcAJi
         * holds Layout.vFHXYr (2130968809) and Layout.PzPJVx (2130968812) instead.
         */
        public static final int zRcAJi = 2130968688;
        public static final int zUaZCO = 2130970154;
        public static final int zhRcyj = 2130969089;
        public static final int ztWirm = 2130970046;
        public static final int zvWiEd = 2130969981;
        public static final int zxlPpx = 2130968817;

        private Layout() {
        }
    }

    /**
     * Band 2131558400 to 2131558803, in two clusters. The first runs 2131558400 to 2131558427 with
     * 2131558411 unused, and the second runs 2131558778 to 2131558803.
     */
    public static final class Menu {
        /**
         * AoyjkM opens the upper cluster. Inside it, 2131558780 to 2131558785, 2131558788 to
         * 2131558790, 2131558793 to 2131558796 and 2131558800 to 2131558802 hold nothing, so that
         * cluster is far from contiguous.
         */
        public static final int AoyjkM = 2131558778;
        public static final int HpXWtC = 2131558422;
        public static final int ILaDbH = 2131558409;
        public static final int IOgBBd = 2131558425;
        public static final int KohkdU = 2131558407;
        /**
         * LaPKDX closes the lower cluster. Above it Menu declares only the ten names from AoyjkM
         * to RneiQx, in the same relative order as in Color and Dimen.
         */
        public static final int LaPKDX = 2131558427;
        public static final int QGMZGC = 2131558415;
        public static final int RneiQx = 2131558803;
        public static final int UDRxqt = 2131558413;
        public static final int UNHeOj = 2131558423;
        public static final int UbRGMW = 2131558414;
        public static final int VQPBPW = 2131558799;
        public static final int VTDGYE = 2131558401;
        public static final int WBmDia = 2131558405;
        public static final int WdBoWE = 2131558424;
        public static final int WowSiw = 2131558421;
        public static final int ZISLoB = 2131558410;
        public static final int aqhbkW = 2131558418;
        public static final int aznUUU = 2131558791;
        public static final int cIvwYH = 2131558798;
        public static final int ealvzx = 2131558412;
        public static final int htbcks = 2131558404;
        public static final int jnsMnB = 2131558408;
        public static final int lMBPdK = 2131558403;
        public static final int lsMnbA = 2131558400;
        public static final int ltYqbu = 2131558426;
        public static final int mMWhtp = 2131558417;
        public static final int puejJi = 2131558786;
        public static final int qohztj = 2131558787;
        public static final int sVfWpR = 2131558420;
        public static final int ubxEUf = 2131558406;
        public static final int ugHWSk = 2131558792;
        public static final int uyltfl = 2131558416;
        public static final int vIgvYr = 2131558402;
        public static final int woHnDE = 2131558419;
        public static final int yESuVw = 2131558797;
        public static final int zQSRXy = 2131558779;

        private Menu() {
        }
    }

    /**
     * Band 2132017155 to 2132018377, the highest in the file. fDnJMG at 2132018377 sits well above
     * the next highest value, 2132018068 (tvbUiC).
     */
    public static final class Str {
        public static final int AKQtNm = 2132017775;
        public static final int AOrNhc = 2132017666;
        public static final int ASakOk = 2132017394;
        public static final int AoyjkM = 2132017231;
        public static final int BQuggQ = 2132017665;
        public static final int BoJDxV = 2132017663;
        public static final int BsLXLd = 2132017783;
        public static final int BwEfsh = 2132017654;
        public static final int CAfZuS = 2132017311;
        public static final int CDoMhC = 2132017796;
        public static final int CihSIW = 2132017695;
        public static final int DEsKuu = 2132018021;
        public static final int DGERjH = 2132017437;
        public static final int DIBiPx = 2132017709;
        public static final int DKVnla = 2132017559;
        public static final int DQOOHw = 2132017575;
        public static final int DpomAy = 2132017252;
        public static final int EecEKU = 2132018000;
        public static final int EefOfb = 2132018012;
        public static final int EosfKG = 2132017429;
        public static final int ErnUMX = 2132017352;
        public static final int FHSkyT = 2132017580;
        public static final int FHlPhc = 2132017253;
        public static final int FjwCSE = 2132017999;
        public static final int GUOgDB = 2132017258;
        public static final int GhGOSM = 2132017282;
        public static final int Ghauvr = 2132017678;
        public static final int GkcItY = 2132017888;
        public static final int GlmRxX = 2132017351;
        public static final int GwYiCz = 2132017692;
        public static final int HEmujX = 2132017685;
        public static final int HYXyJa = 2132017784;
        public static final int Hmttvo = 2132017780;
        public static final int HpXWtC = 2132017225;
        public static final int HpqROS = 2132018008;
        public static final int ILaDbH = 2132017209;
        public static final int INgqld = 2132017359;
        public static final int IOgBBd = 2132017228;
        public static final int IPFTuv = 2132017384;
        public static final int IRhOEV = 2132018054;
        public static final int ISDwUF = 2132017566;
        public static final int IXvzid = 2132017440;
        public static final int IwNQVp = 2132017682;
        public static final int IxTkbV = 2132018055;
        public static final int JKUnne = 2132018053;
        public static final int JPLzDg = 2132017364;
        public static final int JdiLiL = 2132017377;
        public static final int JiEFzj = 2132017562;
        public static final int JmMiTt = 2132017553;
        public static final int JrZrCI = 2132017430;
        public static final int KSiUIf = 2132018047;
        public static final int KUsBsa = 2132018027;
        public static final int KZgpuo = 2132017664;
        public static final int KavPvJ = 2132017781;
        public static final int KhhSwc = 2132018034;
        public static final int KohkdU = 2132017207;
        public static final int LKlxNx = 2132018030;
        public static final int LOuCbm = 2132017366;
        public static final int LOyEli = 2132017245;
        public static final int LWUttN = 2132017427;
        public static final int LaPKDX = 2132017230;
        public static final int LcgJDy = 2132017701;
        public static final int MQZLYj = 2132017397;
        public static final int MZFVLY = 2132017679;
        public static final int MgBHny = 2132017391;
        public static final int MqKsNn = 2132018060;
        public static final int MstrrS = 2132017785;
        public static final int MuHvpt = 2132017422;
        public static final int MypJjy = 2132018057;
        public static final int MzstVE = 2132018059;
        public static final int NEktiF = 2132017353;
        public static final int NLBWJa = 2132017653;
        public static final int NMgwxf = 2132018023;
        public static final int NNPVmr = 2132017389;
        public static final int NbWlTc = 2132018020;
        public static final int NznAeg = 2132018019;
        public static final int OMAZIm = 2132018011;
        public static final int ObOSuX = 2132017266;
        public static final int OhPqGz = 2132017250;
        public static final int OlyPsL = 2132018036;
        public static final int OqmsFp = 2132017373;
        public static final int OwGAwP = 2132017279;
        public static final int PJZCps = 2132017699;
        public static final int PNxlSd = 2132018045;
        public static final int PcpKQT = 2132017672;
        public static final int PjVIAI = 2132017268;
        public static final int PjjRDq = 2132017275;
        public static final int PkxRyA = 2132017776;
        public static final int PwfWIe = 2132017579;
        public static final int PxBgMg = 2132017577;
        public static final int PzPJVx = 2132017313;
        public static final int QGMZGC = 2132017218;
        public static final int QKoXEj = 2132017667;
        public static final int QORDAd = 2132017700;
        public static final int QSHHCn = 2132018032;
        public static final int QbscVt = 2132017251;
        public static final int QctUdJ = 2132018038;
        public static final int QnppAh = 2132017381;
        public static final int QpwxuL = 2132017684;
        public static final int QxDMvo = 2132017691;
        public static final int RBsWgU = 2132017788;
        public static final int RGSSlU = 2132017680;
        public static final int RMaKkv = 2132017414;
        public static final int RRfUIS = 2132018016;
        public static final int RUfPtJ = 2132017669;
        public static final int RneiQx = 2132017240;
        public static final int RnvIJe = 2132017668;
        public static final int RoRtGH = 2132017882;
        public static final int RwAzce = 2132018004;
        public static final int SlHFJo = 2132018003;
        public static final int TCsRPk = 2132017242;
        public static final int TEdbWp = 2132017363;
        public static final int TYKbYD = 2132018024;
        public static final int TZxQPq = 2132018066;
        public static final int TjHafc = 2132017249;
        public static final int TjzUpi = 2132018015;
        public static final int TkvLLg = 2132017799;
        public static final int TnIodv = 2132017561;
        public static final int UBsSbf = 2132018017;
        public static final int UDRxqt = 2132017216;
        public static final int UMLKKP = 2132017371;
        public static final int UNHeOj = 2132017226;
        public static final int UPVrgf = 2132018007;
        public static final int USHmMv = 2132017702;
        public static final int UbRGMW = 2132017217;
        public static final int UdaulH = 2132017277;
        public static final int UhkHkx = 2132017786;
        public static final int UoMExz = 2132017565;
        public static final int UzGgfd = 2132017372;
        public static final int VARArP = 2132018010;
        public static final int VDCiQg = 2132017661;
        public static final int VFoWlc = 2132017787;
        public static final int VOkaUg = 2132017658;
        public static final int VQPBPW = 2132017239;
        public static final int VTDGYE = 2132017156;
        public static final int VTlxmu = 2132017281;
        public static final int VcDguM = 2132017402;
        public static final int VsbsHJ = 2132017655;
        public static final int WBmDia = 2132017205;
        public static final int WRrOUR = 2132017259;
        public static final int WZWgBR = 2132017273;
        public static final int WdBoWE = 2132017227;
        public static final int WowSiw = 2132017224;
        public static final int WqMrbw = 2132017656;
        public static final int WvSflV = 2132017797;
        public static final int XKPgDt = 2132017683;
        public static final int XRHJXI = 2132017889;
        public static final int XRHacQ = 2132017407;
        public static final int XVgVvs = 2132018062;
        public static final int XnQemW = 2132017400;
        public static final int YDQXAy = 2132017379;
        public static final int YEmmZT = 2132018065;
        public static final int YLweli = 2132017408;
        public static final int YOGAOO = 2132017392;
        public static final int YOdwrm = 2132017676;
        public static final int ZBdnwl = 2132017681;
        public static final int ZDrfDR = 2132018041;
        public static final int ZFAedv = 2132017241;
        public static final int ZISLoB = 2132017212;
        public static final int ZjDScJ = 2132018064;
        public static final int ZrIOIi = 2132017777;
        public static final int ZumRWC = 2132017677;
        public static final int aDvFBt = 2132017660;
        public static final int aMucpy = 2132017254;
        public static final int aZcdNC = 2132017267;
        public static final int ahBKwh = 2132017572;
        public static final int aiHfKW = 2132017560;
        public static final int amnyFa = 2132017243;
        public static final int apYvEh = 2132017581;
        public static final int aqhbkW = 2132017221;
        public static final int auCLjT = 2132018044;
        public static final int awxwgc = 2132017417;
        public static final int aznUUU = 2132017235;
        public static final int bAmwNx = 2132017247;
        public static final int bEkzYN = 2132018022;
        public static final int bkwMOH = 2132018033;
        public static final int blJLBN = 2132017246;
        public static final int cFRIgH = 2132017270;
        public static final int cGZVTG = 2132017582;
        public static final int cIvwYH = 2132017238;
        public static final int czjQgR = 2132017406;
        public static final int dJvBRg = 2132018018;
        public static final int dNHKrQ = 2132018049;
        public static final int dUDfOV = 2132017690;
        public static final int dirXpj = 2132017271;
        public static final int dlVABW = 2132017883;
        public static final int eIjAxl = 2132017792;
        public static final int eKBYys = 2132017659;
        public static final int eKweAb = 2132017354;
        public static final int eSOHKH = 2132017420;
        public static final int eWdNAR = 2132017693;
        public static final int eYfkOe = 2132017662;
        /**
         * 2132017210 is unused between ILaDbH (2132017209) and ealvzx.
         */
        public static final int ealvzx = 2132017211;
        public static final int edeBXt = 2132017403;
        public static final int epWXMh = 2132017778;
        public static final int fBqehu = 2132017689;
        public static final int fDnJMG = 2132018377;
        public static final int fNQMtu = 2132017673;
        public static final int fOJXjy = 2132017385;
        public static final int faPXiO = 2132017383;
        public static final int ffGTsi = 2132017413;
        public static final int ftLgDD = 2132018035;
        public static final int ftbAYk = 2132018031;
        public static final int fysMiJ = 2132018051;
        public static final int gFBCcM = 2132017436;
        public static final int gJyVPg = 2132017798;
        public static final int gWRZtN = 2132018058;
        public static final int gXYBhM = 2132018029;
        public static final int gYjdjd = 2132018046;
        public static final int gZTUEQ = 2132017432;
        public static final int geBcXv = 2132017425;
        public static final int gwehYI = 2132017278;
        public static final int gxvvYo = 2132017426;
        public static final int hGHbCY = 2132018014;
        public static final int hNRxoe = 2132017396;
        public static final int hRiCEz = 2132018005;
        public static final int hfUlLW = 2132017696;
        public static final int hgRPEc = 2132017424;
        public static final int hhUrgj = 2132017996;
        /**
         * After htbcks nothing is declared until WBmDia at 2132017205, so the 45 numbers
         * 2132017160 to 2132017204 hold no field.
         */
        public static final int htbcks = 2132017159;
        public static final int iLywwp = 2132017571;
        public static final int iQrhnL = 2132017670;
        public static final int iWmRDi = 2132017388;
        public static final int iXaDjp = 2132018001;
        public static final int ibkvJE = 2132017274;
        public static final int iehEGE = 2132017441;
        public static final int ioCVdA = 2132017386;
        /**
         * istSLo opens the run 2132017994 to 2132018068, in which only 2132018063 has no field.
         * From 2132018003 up, none of the names in this run is declared in Layout.
         */
        public static final int istSLo = 2132017994;
        public static final int jJGcJt = 2132017431;
        public static final int jJmpPx = 2132017704;
        public static final int jPnLAk = 2132018006;
        public static final int jVOjsp = 2132018061;
        public static final int jmlytf = 2132018042;
        public static final int jnsMnB = 2132017208;
        public static final int jpHXXv = 2132017416;
        public static final int jreIXZ = 2132017255;
        public static final int jtIDKw = 2132017570;
        public static final int jvfGOw = 2132017782;
        public static final int kCaYEj = 2132017415;
        public static final int kYTAQG = 2132017423;
        public static final int kaWJkK = 2132017398;
        public static final int kjBfWq = 2132017790;
        public static final int kmbJzA = 2132018025;
        public static final int lAjDeN = 2132018013;
        public static final int lBSKhH = 2132017674;
        public static final int lMBPdK = 2132017158;
        public static final int lUMIzf = 2132017314;
        public static final int lsMnbA = 2132017155;
        public static final int ltYqbu = 2132017229;
        public static final int lyjSXx = 2132017688;
        public static final int lzESvs = 2132018028;
        public static final int mGNETY = 2132017410;
        public static final int mMWhtp = 2132017220;
        public static final int mkMJse = 2132018026;
        public static final int nCYAum = 2132018009;
        public static final int nJSrig = 2132017686;
        public static final int nflblT = 2132017418;
        public static final int nlZmBw = 2132017409;
        public static final int nrZlYW = 2132017554;
        public static final int nsjGCA = 2132017568;
        public static final int nvGtJR = 2132018002;
        public static final int oYIUKG = 2132017276;
        public static final int pGXmoA = 2132017439;
        public static final int phdjzH = 2132018043;
        public static final int pkJqvG = 2132017260;
        public static final int puejJi = 2132017233;
        public static final int qJCzge = 2132017890;
        public static final int qOBJhB = 2132017884;
        public static final int qPNOEj = 2132017675;
        public static final int qRbJrE = 2132017316;
        public static final int qguKul = 2132017376;
        public static final int qohztj = 2132017234;
        public static final int qtrXTu = 2132017257;
        public static final int rANyXi = 2132018040;
        public static final int rExpRm = 2132018048;
        public static final int rFTtFU = 2132017434;
        public static final int rFcvrx = 2132018056;
        public static final int rGiqCC = 2132017395;
        public static final int rWCQye = 2132017698;
        public static final int rltZNE = 2132017399;
        public static final int rzsxbG = 2132017401;
        public static final int sGnLYs = 2132017382;
        public static final int sMUFqT = 2132018052;
        public static final int sMYcUV = 2132017794;
        public static final int sMiERq = 2132018039;
        public static final int sPYrOX = 2132017280;
        public static final int sUTokO = 2132017583;
        public static final int sVfWpR = 2132017223;
        public static final int sWewOp = 2132017795;
        public static final int svunWY = 2132017671;
        public static final int tFtBkG = 2132017793;
        public static final int tOZBGO = 2132017419;
        public static final int teHkcC = 2132018050;
        public static final int tvbUiC = 2132018068;
        public static final int uHwXNd = 2132017380;
        public static final int uOPNiJ = 2132017657;
        public static final int uURocU = 2132017707;
        public static final int uZkmXw = 2132017405;
        public static final int ubxEUf = 2132017206;
        public static final int ugHWSk = 2132017236;
        public static final int unhiFk = 2132017256;
        public static final int uqVFoU = 2132017272;
        public static final int uurmYi = 2132017584;
        public static final int uxBFFz = 2132017998;
        public static final int uyltfl = 2132017219;
        public static final int vFHXYr = 2132017312;
        public static final int vFPwWR = 2132017393;
        public static final int vIgvYr = 2132017157;
        public static final int vMqpBF = 2132017244;
        public static final int vMzVee = 2132017404;
        public static final int vUWsrz = 2132017578;
        public static final int vWJDiK = 2132017315;
        public static final int wEwfgw = 2132017390;
        public static final int wIKHXE = 2132017378;
        public static final int wIjxHz = 2132017779;
        public static final int wNWkDu = 2132017564;
        public static final int wOgOxI = 2132017563;
        public static final int woHnDE = 2132017222;
        public static final int wwmeQC = 2132017421;
        public static final int xBaVXS = 2132017789;
        public static final int xQyyar = 2132017365;
        public static final int xqqrdG = 2132017694;
        public static final int yBZhEf = 2132018037;
        public static final int yESuVw = 2132017237;
        public static final int yEkDyg = 2132017997;
        public static final int ySREta = 2132018067;
        public static final int ydDkym = 2132017569;
        public static final int yeLCle = 2132017411;
        public static final int ypSUVm = 2132017687;
        public static final int yrGged = 2132017428;
        public static final int yxsVKo = 2132017435;
        public static final int zAXAle = 2132017412;
        public static final int zCelTB = 2132017310;
        public static final int zHhGNO = 2132017433;
        public static final int zQSRXy = 2132017232;
        public static final int zRcAJi = 2132017248;
        public static final int zUaZCO = 2132017995;
        public static final int zhRcyj = 2132017387;
        public static final int ztWirm = 2132017885;
        public static final int zvWiEd = 2132017697;
        public static final int zxlPpx = 2132017269;

        private Str() {
        }
    }

    /**
     * Band 2131951618 to 2131952784. Most values end at 2131951644; aqhbkW (2131952756) and woHnDE
     * (2131952784) stand apart from them.
     */
    public static final class Style {
        public static final int ILaDbH = 2131951637;
        /**
         * Ten unused numbers, 2131951626 to 2131951635, lie between KohkdU and jnsMnB. In Attr,
         * Color, Dimen and Menu these two names are adjacent.
         */
        public static final int KohkdU = 2131951625;
        public static final int QGMZGC = 2131951642;
        public static final int UDRxqt = 2131951640;
        public static final int UbRGMW = 2131951641;
        public static final int VTDGYE = 2131951619;
        public static final int WBmDia = 2131951623;
        public static final int ZISLoB = 2131951638;
        public static final int aqhbkW = 2131952756;
        public static final int ealvzx = 2131951639;
        public static final int htbcks = 2131951622;
        public static final int jnsMnB = 2131951636;
        public static final int lMBPdK = 2131951621;
        public static final int lsMnbA = 2131951618;
        public static final int mMWhtp = 2131951644;
        public static final int ubxEUf = 2131951624;
        public static final int uyltfl = 2131951643;
        public static final int vIgvYr = 2131951620;
        public static final int woHnDE = 2131952784;

        private Style() {
        }
    }

    /**
     * Two kinds of field live here. The int fields are small positions from 0 to 126, and the
     * int[] fields are lists of numbers. A position counts from 0, so the valid positions for an
     * array of n entries are 0 to n-1: for the 29-entry lsMnbA that is 0 to 28. Nothing in the
     * names pairs a position with its array. A name shared with another nested class says nothing
     * either: Layout.CihSIW is 2130969956, but the CihSIW array here does not contain it.
     */
    public static final class Styleable {
        /**
         * Equal positions do not conflict, because a position only has meaning against the array
         * it is read with, and many arrays have a slot 0. DEsKuu, FfadQB and GGlYxj are all 0.
         * Being equal, such fields cannot serve as case labels in one switch.
         */
        public static final int AMacmQ = 12;
        public static final int AOrNhc = 100;
        public static final int ASakOk = 16;
        public static final int AoyjkM = 26;
        public static final int AqNNCK = 8;
        /**
         * 9 fits only the arrays with ten or more entries: CDoMhC (where 9 is the last slot),
         * EBRity, HyhYOl, ooNcyL, uqVFoU, KUsBsa, ThFYYJ, lsMnbA, drjfSk and qguKul. nvGtJR and
         * fysMiJ, with nine entries each, end at 8.
         */
        public static final int BINPOT = 9;
        public static final int BQuggQ = 99;
        public static final int BSEjUF = 8;
        public static final int BoJDxV = 97;
        public static final int BsLXLd = 4;
        public static final int BwEfsh = 88;
        public static final int CAfZuS = 2;
        public static final int CoEscN = 7;
        public static final int Cumcmr = 11;
        public static final int DEsKuu = 0;
        public static final int DGERjH = 59;
        public static final int DIBiPx = 3;
        public static final int DKVnla = 65;
        public static final int DQOOHw = 78;
        public static final int DjgJiu = 12;
        public static final int DpomAy = 3;
        public static final int EXVkSf = 19;
        public static final int EecEKU = 8;
        public static final int EefOfb = 4;
        public static final int EosfKG = 51;
        public static final int ErnUMX = 11;
        public static final int ExWqgC = 7;
        public static final int FFBENl = 26;
        public static final int FHSkyT = 83;
        /**
         * Styleable.FHlPhc is 4, but Layout.FHlPhc is entry 0 of lsMnbA and of cIvwYH. Slot 4 of
         * lsMnbA holds 2130969003, which is Layout.xQyyar.
         */
        public static final int FHlPhc = 4;
        public static final int FPcyxS = 1;
        public static final int FfadQB = 0;
        public static final int FjwCSE = 7;
        public static final int FoETKX = 1;
        public static final int FvgSwZ = 13;
        public static final int GGlYxj = 0;
        public static final int GUOgDB = 0;
        /**
         * 16 fits lsMnbA, uqVFoU, KUsBsa, ThFYYJ, drjfSk and qguKul. ooNcyL, with sixteen entries,
         * stops at 15.
         */
        public static final int GYpMst = 16;
        public static final int GhGOSM = 5;
        /**
         * 112 fits only qguKul. Its slot 112 holds 2130970076 (Layout.kjBfWq), while
         * Layout.Ghauvr, 2130969869, sits at slot 100.
         */
        public static final int Ghauvr = 112;
        public static final int GkcItY = 3;
        public static final int GlmRxX = 10;
        /**
         * 126 is the highest position here. Of the arrays shown, only qguKul has 127 entries, and
         * 126 is its last slot, which holds 2130970161.
         */
        public static final int GwYiCz = 126;
        public static final int HEmujX = 119;
        public static final int HYXyJa = 5;
        public static final int HjgsSV = 2;
        public static final int Hmttvo = 0;
        public static final int Hoffdt = 11;
        public static final int HpXWtC = 20;
        /**
         * 7 is the last slot of the eight-entry arrays zRcAJi and wIjxHz. It is one past the end
         * of the seven-entry arrays PzPJVx, RoRtGH and kjBfWq.
         */
        public static final int HpqROS = 7;
        public static final int ILaDbH = 8;
        public static final int INUSUb = 8;
        public static final int INgqld = 9;
        public static final int IOgBBd = 23;
        public static final int IPFTuv = 6;
        public static final int IRhOEV = 2;
        public static final int ISDwUF = 72;
        /**
         * 15 is the last slot of ooNcyL and lies past the end of HyhYOl, which has fourteen
         * entries.
         */
        public static final int ITQjqY = 15;
        public static final int IXvzid = 61;
        public static final int IwNQVp = 116;
        public static final int IxTkbV = 3;
        public static final int JFVrqR = 2;
        public static final int JFcEiS = 3;
        /**
         * 1 is out of range only for the one-entry arrays qohztj, ugHWSk, eWdNAR and TZxQPq.
         */
        public static final int JKUnne = 1;
        public static final int JPLzDg = 15;
        public static final int JdiLiL = 0;
        public static final int JiEFzj = 68;
        public static final int JmMiTt = 63;
        public static final int JrZrCI = 52;
        public static final int KSiUIf = 19;
        public static final int KZgpuo = 98;
        public static final int KavPvJ = 1;
        public static final int KhhSwc = 6;
        public static final int KohkdU = 6;
        public static final int LEBuHE = 0;
        public static final int LHaEZD = 26;
        public static final int LKlxNx = 2;
        public static final int LOuCbm = 17;
        public static final int LWUttN = 49;
        public static final int LWdBPf = 9;
        public static final int LaPKDX = 25;
        public static final int LgTFow = 17;
        public static final int LhsVLL = 1;
        public static final int MCKWEE = 9;
        public static final int MQZLYj = 21;
        public static final int MZFVLY = 113;
        public static final int MgBHny = 13;
        public static final int MhdSDR = 4;
        public static final int MqKsNn = 8;
        public static final int MstrrS = 3;
        /**
         * 44 fits only qguKul, whose slot 44 holds 2130968804 (Layout.PjVIAI). Layout.MuHvpt,
         * 2130969291, is not in qguKul at all; it is slot 18 of lsMnbA.
         */
        public static final int MuHvpt = 44;
        public static final int MypJjy = 5;
        public static final int MzstVE = 7;
        public static final int NEktiF = 12;
        public static final int NLBWJa = 87;
        public static final int NMgwxf = 2;
        public static final int NNPVmr = 11;
        public static final int NOHFgL = 22;
        public static final int NVrWaE = 10;
        public static final int NznAeg = 1;
        public static final int OGrNsR = 25;
        public static final int OMAZIm = 3;
        public static final int OZNKWv = 14;
        public static final int ObOSuX = 3;
        public static final int OhPqGz = 1;
        public static final int OlyPsL = 8;
        public static final int OqmsFp = 20;
        public static final int OuPyFA = 11;
        public static final int OwGAwP = 6;
        public static final int PIGHiG = 14;
        public static final int PJZCps = 3;
        public static final int PNxlSd = 17;
        public static final int PREics = 0;
        public static final int PapkvR = 5;
        public static final int PcpKQT = 106;
        public static final int Pfkjjb = 10;
        public static final int PjPadz = 6;
        public static final int PjVIAI = 0;
        public static final int PjjRDq = 6;
        public static final int PkxRyA = 0;
        public static final int PuicWM = 8;
        public static final int PwfWIe = 82;
        public static final int PxBgMg = 80;
        /**
         * 13 is the last slot of HyhYOl, which has fourteen entries. EBRity has twelve entries, so
         * it already ends at 11.
         */
        public static final int QGMZGC = 13;
        public static final int QKoXEj = 101;
        public static final int QORDAd = 4;
        public static final int QSHHCn = 4;
        public static final int QbscVt = 2;
        public static final int QctUdJ = 10;
        public static final int QnppAh = 3;
        public static final int QpwxuL = 118;
        public static final int QxDMvo = 125;
        public static final int RBsWgU = 0;
        public static final int RGSSlU = 114;
        public static final int RHkdJz = 7;
        public static final int RMaKkv = 36;
        public static final int RPFIyM = 0;
        public static final int RRfUIS = 3;
        public static final int RUfPtJ = 103;
        public static final int RaTGTD = 13;
        public static final int RneiQx = 1;
        public static final int RnvIJe = 102;
        public static final int RwAzce = 1;
        /**
         * 21 is the last slot of uqVFoU. Above 21, only KUsBsa, ThFYYJ, lsMnbA, drjfSk and qguKul
         * remain in range.
         */
        public static final int SGnejG = 21;
        public static final int SJwwom = 9;
        public static final int SYGYKx = 28;
        public static final int SYcJbP = 20;
        public static final int SczINg = 19;
        public static final int SlHFJo = 0;
        public static final int SoHRgx = 17;
        public static final int SxzVkn = 2;
        public static final int SyDqVM = 5;
        public static final int TCsRPk = 3;
        public static final int TEdbWp = 14;
        public static final int TWaXCs = 10;
        public static final int TYKbYD = 3;
        public static final int TZOclU = 23;
        public static final int TjHafc = 0;
        public static final int TjzUpi = 2;
        public static final int TkvLLg = 1;
        public static final int Tlitdv = 6;
        public static final int TnIodv = 67;
        public static final int TurYSq = 11;
        public static final int UDRxqt = 11;
        public static final int UMLKKP = 18;
        public static final int UNHeOj = 21;
        public static final int UPVrgf = 6;
        public static final int USHmMv = 0;
        public static final int UVnwTH = 0;
        public static final int UbRGMW = 12;
        public static final int UdaulH = 3;
        public static final int UhkHkx = 6;
        public static final int UoMExz = 71;
        public static final int UzGgfd = 19;
        public static final int VDCiQg = 95;
        public static final int VFoWlc = 7;
        public static final int VOkaUg = 92;
        public static final int VQPBPW = 0;
        /**
         * 0 is valid for every array here, because none of them is empty.
         */
        public static final int VTDGYE = 0;
        public static final int VTlxmu = 8;
        public static final int VcDKtU = 3;
        public static final int VcDguM = 19;
        public static final int VsbsHJ = 89;
        public static final int WBmDia = 4;
        /**
         * 4 overruns every array of one to four entries: qohztj, ugHWSk, eWdNAR, TZxQPq, LOyEli,
         * AKQtNm, UBsSbf, tvbUiC, jVOjsp, FKrKzC, gJUkaG, qtrXTu, aZcdNC, LcgJDy and VARArP.
         */
        public static final int WPEpzE = 4;
        public static final int WRrOUR = 1;
        public static final int WZWgBR = 0;
        public static final int WdBoWE = 22;
        public static final int WowSiw = 19;
        public static final int WqMrbw = 90;
        public static final int WuMHbB = 20;
        public static final int WvSflV = 5;
        public static final int XKPgDt = 117;
        public static final int XRHJXI = 4;
        public static final int XRHacQ = 29;
        public static final int XVgVvs = 0;
        public static final int XnQemW = 24;
        public static final int YDQXAy = 2;
        public static final int YEmmZT = 2;
        /**
         * Positions of 30 and above fit only qguKul. The next longest array, drjfSk, has 30
         * entries, so it stops at position 29.
         */
        public static final int YLweli = 30;
        public static final int YOGAOO = 14;
        public static final int YOdwrm = 110;
        public static final int YXIelV = 21;
        public static final int ZBdnwl = 115;
        public static final int ZDrfDR = 13;
        public static final int ZFAedv = 2;
        public static final int ZISLoB = 9;
        public static final int ZjDScJ = 1;
        public static final int ZrIOIi = 1;
        public static final int ZumRWC = 111;
        public static final int aDvFBt = 94;
        public static final int aMucpy = 5;
        public static final int aZdESk = 10;
        public static final int acjHkZ = 1;
        public static final int ahBKwh = 77;
        public static final int aiHfKW = 66;
        public static final int amnyFa = 4;
        public static final int aoSjSx = 0;
        public static final int apYvEh = 84;
        public static final int aqhbkW = 16;
        public static final int auCLjT = 16;
        public static final int avMwTT = 1;
        public static final int awxwgc = 39;
        public static final int aznUUU = 0;
        public static final int bAmwNx = 1;
        public static final int bCjUez = 3;
        public static final int bEkzYN = 1;
        public static final int bkwMOH = 5;
        public static final int blJLBN = 0;
        public static final int bwjyOu = 23;
        public static final int cFRIgH = 4;
        public static final int cGZVTG = 79;
        public static final int cMRVhQ = 12;
        public static final int ceYnkK = 2;
        public static final int csDwrl = 15;
        public static final int czjQgR = 28;
        public static final int dJvBRg = 0;
        public static final int dNHKrQ = 21;
        public static final int dUDfOV = 124;
        public static final int dirXpj = 5;
        public static final int dlVABW = 0;
        public static final int dukurq = 0;
        public static final int eIjAxl = 2;
        public static final int eKBYys = 93;
        public static final int eKweAb = 13;
        public static final int eSOHKH = 42;
        public static final int eYfkOe = 96;
        public static final int ealvzx = 10;
        public static final int edeBXt = 25;
        public static final int efmlSa = 2;
        /**
         * Layout.epWXMh (2130970059) is slot 27 of lsMnbA and slot 21 of drjfSk. Slot 6 of those
         * two arrays holds 2130969005 and 2130969003 respectively.
         */
        public static final int epWXMh = 6;
        public static final int fBqehu = 123;
        public static final int fCBcSl = 2;
        public static final int fDnJMG = 0;
        public static final int fNGpWF = 6;
        public static final int fNQMtu = 107;
        public static final int fOJXjy = 7;
        /**
         * Layout.faPXiO (2130969071) is slot 5 of nvGtJR but slot 11 of lsMnbA, whose slot 5 holds
         * 2130969004. The field itself does not say which array it is read with.
         */
        public static final int faPXiO = 5;
        public static final int fdfnUa = 18;
        public static final int ffGTsi = 35;
        public static final int ftLgDD = 7;
        public static final int ftbAYk = 3;
        public static final int gFBCcM = 58;
        public static final int gJyVPg = 0;
        /**
         * 27 lies inside lsMnbA (29 entries), drjfSk (30) and qguKul (127), and past the end of
         * every other array. ThFYYJ, with 27 entries, stops at 26.
         */
        public static final int gTiacO = 27;
        public static final int gWRZtN = 6;
        public static final int gXYBhM = 1;
        public static final int gYjdjd = 18;
        public static final int gZTUEQ = 54;
        public static final int geBcXv = 47;
        public static final int gwehYI = 4;
        public static final int gxvvYo = 48;
        public static final int hGHbCY = 1;
        public static final int hNRxoe = 20;
        public static final int hQEJYp = 13;
        public static final int hRiCEz = 2;
        public static final int hfUlLW = 0;
        public static final int hgRPEc = 46;
        public static final int hhUrgj = 4;
        public static final int htEMPo = 24;
        public static final int htbcks = 3;
        public static final int iCDpEE = 7;
        public static final int iLywwp = 76;
        public static final int iNINhe = 4;
        public static final int iQrhnL = 104;
        public static final int iVziYI = 3;
        public static final int iWZSkd = 13;
        public static final int iWmRDi = 10;
        public static final int iXaDjp = 9;
        public static final int iYUebN = 9;
        public static final int ibkvJE = 1;
        public static final int iehEGE = 62;
        public static final int ifqLve = 16;
        public static final int ioCVdA = 8;
        public static final int istSLo = 2;
        public static final int ivZwOZ = 24;
        public static final int jJGcJt = 53;
        public static final int jJmpPx = 1;
        public static final int jPnLAk = 5;
        public static final int jmlytf = 14;
        public static final int jnsMnB = 7;
        public static final int jpHXXv = 38;
        public static final int jreIXZ = 6;
        public static final int jtIDKw = 75;
        public static final int jvfGOw = 2;
        public static final int kCaYEj = 37;
        public static final int kYTAQG = 45;
        public static final int kZDgur = 4;
        public static final int kaWJkK = 22;
        public static final int kmbJzA = 4;
        public static final int lAjDeN = 0;
        public static final int lBSKhH = 108;
        public static final int lMBPdK = 2;
        public static final int lUMIzf = 0;
        public static final int ltYqbu = 24;
        public static final int lyjSXx = 122;
        public static final int lzESvs = 0;
        public static final int mGNETY = 32;
        public static final int mMWhtp = 15;
        public static final int mPqzyH = 4;
        public static final int mbkspK = 5;
        public static final int mkMJse = 5;
        public static final int nCYAum = 8;
        public static final int nIiERt = 4;
        /**
         * Layout.nJSrig, 2130969908, is slot 25 of lsMnbA and slot 18 of drjfSk, and neither array
         * reaches 120. Only qguKul does, and its slot 120 holds 2130970155, Layout.hhUrgj.
         */
        public static final int nJSrig = 120;
        public static final int nKPCAj = 6;
        public static final int nflblT = 40;
        public static final int nhQeex = 7;
        public static final int nlZmBw = 31;
        public static final int nrZlYW = 64;
        public static final int nsdjmx = 3;
        public static final int nsjGCA = 73;
        public static final int oYIUKG = 2;
        public static final int oiJnGj = 6;
        public static final int ooEquZ = 3;
        public static final int pGXmoA = 60;
        public static final int phdjzH = 15;
        public static final int pkJqvG = 2;
        /**
         * 28 is the last slot of lsMnbA, where it holds 2130970073 (Layout.VFoWlc). drjfSk and
         * qguKul also reach it.
         */
        public static final int puejJi = 28;
        public static final int qJCzge = 5;
        public static final int qOBJhB = 1;
        public static final int qOMjJG = 3;
        public static final int qPNOEj = 109;
        public static final int qRbJrE = 2;
        public static final int qXzegq = 8;
        public static final int qdgjwb = 1;
        public static final int qlxcXC = 25;
        public static final int rANyXi = 12;
        public static final int rEhiny = 18;
        public static final int rExpRm = 20;
        public static final int rFTtFU = 56;
        public static final int rFcvrx = 4;
        public static final int rGiqCC = 17;
        public static final int rWCQye = 2;
        public static final int rZuwUU = 1;
        public static final int rltZNE = 23;
        public static final int rrlmyN = 5;
        public static final int rzsxbG = 18;
        public static final int sAgNBB = 1;
        public static final int sGnLYs = 4;
        public static final int sMUFqT = 0;
        public static final int sMYcUV = 4;
        public static final int sMiERq = 11;
        public static final int sPYrOX = 7;
        public static final int sUTokO = 85;
        public static final int sVfWpR = 18;
        public static final int sWewOp = 6;
        public static final int sbZDSu = 5;
        public static final int snxTWA = 22;
        public static final int svunWY = 105;
        public static final int tFjQQs = 14;
        public static final int tFtBkG = 3;
        public static final int tOZBGO = 41;
        public static final int tSdhFm = 11;
        public static final int tZLXqZ = 12;
        public static final int tccHxt = 10;
        /**
         * 22 is the last slot of KUsBsa, which has 23 entries, and one past the end of uqVFoU,
         * which has slots 0 to 21.
         */
        public static final int teHkcC = 22;
        public static final int uHwXNd = 21;
        public static final int uNpAUw = 2;
        public static final int uOPNiJ = 91;
        public static final int uURocU = 2;
        public static final int uZkmXw = 27;
        public static final int ubxEUf = 5;
        public static final int ukaIzy = 2;
        public static final int unhiFk = 7;
        public static final int uurmYi = 86;
        public static final int uxBFFz = 6;
        public static final int uyltfl = 14;
        public static final int vBkgqi = 4;
        public static final int vFHXYr = 3;
        public static final int vFPwWR = 15;
        public static final int vIgvYr = 1;
        public static final int vMqpBF = 5;
        public static final int vMzVee = 26;
        public static final int vQoFWu = 2;
        public static final int vUWsrz = 81;
        public static final int vWJDiK = 1;
        public static final int wEwfgw = 12;
        public static final int wIKHXE = 1;
        public static final int wNWkDu = 70;
        public static final int wOgOxI = 69;
        public static final int woHnDE = 17;
        public static final int wrefra = 15;
        public static final int wwmeQC = 43;
        public static final int xBaVXS = 1;
        public static final int xQyyar = 16;
        public static final int xVIqKl = 0;
        public static final int xqqrdG = 0;
        public static final int xrPZAX = 1;
        public static final int yBZhEf = 9;
        public static final int yESuVw = 0;
        public static final int yEkDyg = 5;
        public static final int ySREta = 0;
        public static final int ydDkym = 74;
        public static final int yeLCle = 33;
        public static final int ypSUVm = 121;
        public static final int yrGged = 50;
        /**
         * 29 is the last slot of drjfSk and otherwise fits only qguKul; lsMnbA ends at 28. XRHacQ
         * holds the same number.
         */
        public static final int yuEYtw = 29;
        public static final int yxsVKo = 57;
        public static final int zAXAle = 34;
        public static final int zCelTB = 1;
        public static final int zHhGNO = 55;
        public static final int zQSRXy = 27;
        public static final int zUaZCO = 3;
        public static final int zhRcyj = 9;
        public static final int zndgwC = 1;
        public static final int ztWirm = 2;
        public static final int zvWiEd = 1;
        public static final int zxlPpx = 3;
        /**
         * 29 entries, positions 0 to 28. Every entry equals a Layout constant, from 2130968695
         * (Layout.FHlPhc) up to 2130970073 (Layout.VFoWlc). Entries are in strictly ascending
         * order, as in every array in this class. Inserting a number at its sorted place moves
         * every later entry up one slot, so every position counted into this array from that slot
         * onward has to move with it.
         */
        public static final int[] lsMnbA = {2130968695, 2130968702, 2130968703, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969048, 2130969070, 2130969071, 2130969121, 2130969248, 2130969256, 2130969264, 2130969265, 2130969269, 2130969291, 2130969353, 2130969479, 2130969678, 2130969730, 2130969737, 2130969738, 2130969908, 2130969912, 2130970059, 2130970073};
        /**
         * One entry, so 0 is the only valid position. 16842931 is below every band in this file,
         * and the same number also opens RoRtGH and VARArP.
         */
        public static final int[] qohztj = {16842931};
        /**
         * One entry, below every band in this file. The field is final but the array's elements
         * are not: a store into ugHWSk[0] would be seen by every reader of the field. That holds
         * for every array in this class.
         */
        public static final int[] ugHWSk = {16843071};
        /**
         * Six entries. Five of them are also in lsMnbA: 2130968695, 2130968702, 2130969248,
         * 2130969912 and 2130970073. 2130968917 (Layout.uqVFoU) is not.
         */
        public static final int[] cIvwYH = {2130968695, 2130968702, 2130968917, 2130969248, 2130969912, 2130970073};
        /**
         * Two entries: Layout.rGiqCC (2130969148) at position 0 and Layout.kYTAQG (2130969298) at
         * position 1.
         */
        public static final int[] LOyEli = {2130969148, 2130969298};
        /**
         * Eight entries. The one number below every band, 16842994, sorts to position 0. Positions
         * 1 to 7 equal Layout constants, from vFHXYr (2130968809) to lBSKhH (2130969857).
         */
        public static final int[] zRcAJi = {16842994, 2130968809, 2130968812, 2130969468, 2130969469, 2130969674, 2130969839, 2130969857};
        /**
         * Four entries. 16843033, below every band, is at position 0. Positions 1 to 3 are
         * Layout.RGSSlU, Layout.XRHJXI and Layout.qJCzge.
         */
        public static final int[] qtrXTu = {16843033, 2130969876, 2130970056, 2130970057};
        /**
         * Same shape as qtrXTu: 16843074 at position 0, then the consecutive Layout values
         * 2130970045 to 2130970047 (qOBJhB, ztWirm, GkcItY).
         */
        public static final int[] aZcdNC = {16843074, 2130970045, 2130970046, 2130970047};
        /**
         * Seven entries, all below every band in this file, so none of them equals a constant
         * declared here.
         */
        public static final int[] PzPJVx = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        /**
         * 22 entries. Positions 1 to 5 are Layout.zRcAJi through Layout.DpomAy (2130968688 to
         * 2130968692). Not every entry has a named constant: 2130969085 to 2130969088 lie in
         * Layout's band, but no Layout field holds them.
         */
        public static final int[] uqVFoU = {16842804, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130969085, 2130969086, 2130969087, 2130969088, 2130969090, 2130969091, 2130969092, 2130969093, 2130969125, 2130969190, 2130969226, 2130969235, 2130969380, 2130969459, 2130969956, 2130970011};
        /**
         * 127 entries, positions 0 to 126, the longest array here. The first two numbers are below
         * every band. Position 2 is Layout.lsMnbA (2130968580), and the last is Layout.nvGtJR
         * (2130970161). Numbers absent from the list, such as 2130968593, take no slot, so the
         * positions do not follow the numeric gaps.
         */
        public static final int[] qguKul = {16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968618, 2130968664, 2130968665, 2130968666, 2130968667, 2130968686, 2130968746, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968814, 2130968815, 2130968860, 2130968871, 2130968930, 2130968931, 2130968932, 2130968934, 2130968935, 2130968936, 2130968937, 2130968962, 2130968964, 2130968986, 2130969017, 2130969066, 2130969067, 2130969068, 2130969073, 2130969078, 2130969097, 2130969098, 2130969118, 2130969119, 2130969120, 2130969264, 2130969285, 2130969464, 2130969465, 2130969466, 2130969467, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969704, 2130969705, 2130969706, 2130969729, 2130969731, 2130969754, 2130969756, 2130969757, 2130969758, 2130969809, 2130969810, 2130969811, 2130969812, 2130969868, 2130969869, 2130969920, 2130969979, 2130969981, 2130969982, 2130969983, 2130969985, 2130969986, 2130969987, 2130969988, 2130969999, 2130970000, 2130970076, 2130970077, 2130970079, 2130970080, 2130970138, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160, 2130970161};
        /**
         * One entry, Layout.TCsRPk (2130968668).
         */
        public static final int[] eWdNAR = {2130968668};
        /**
         * Five entries, three of them below every band. 2130968669 is Layout.amnyFa. 2130969376
         * matches no field in this file.
         */
        public static final int[] CihSIW = {16843173, 16843551, 16844359, 2130968669, 2130969376};
        /**
         * Four entries. 2130968806 falls between Layout.zCelTB (2130968805) and Layout.CAfZuS
         * (2130968807), but no field holds it.
         */
        public static final int[] LcgJDy = {16843015, 2130968806, 2130968816, 2130968817};
        /**
         * Two entries: Layout.gxvvYo (2130969375) and Layout.XKPgDt (2130969895).
         */
        public static final int[] AKQtNm = {2130969375, 2130969895};
        /**
         * Seven entries. Position 0 is 16842931, the same number as the only entry of qohztj.
         * Positions 1 to 3 run over the consecutive Layout values EosfKG, JrZrCI and jJGcJt
         * (2130969386 to 2130969388).
         */
        public static final int[] RoRtGH = {16842931, 2130969386, 2130969387, 2130969388, 2130969437, 2130969447, 2130969448};
        /**
         * Eight entries, each equal to a Layout constant, in this order: LOyEli, blJLBN, GUOgDB,
         * oYIUKG, zhRcyj, yeLCle, YOdwrm, PkxRyA.
         */
        public static final int[] wIjxHz = {2130968682, 2130968683, 2130968722, 2130968929, 2130969089, 2130969241, 2130969867, 2130970022};
        /**
         * Seven consecutive numbers, 2130969227 to 2130969233. The first six are Layout.edeBXt,
         * vMzVee, uZkmXw, czjQgR, XRHacQ and YLweli. The last one has no field.
         */
        public static final int[] kjBfWq = {2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233};
        /**
         * Ten entries. The first five are below every band. Among the rest, 2130969235 and
         * 2130970109 match no field in this file.
         */
        public static final int[] CDoMhC = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969225, 2130969234, 2130969235, 2130969236, 2130970109};
        /**
         * Nine entries. Five are below every band, followed by Layout.faPXiO (2130969071), fOJXjy
         * (2130969076), UoMExz (2130969568) and svunWY (2130969833).
         */
        public static final int[] nvGtJR = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969071, 2130969076, 2130969568, 2130969833};
        /**
         * Four entries, all below every band. 16842931 sits at position 0 here, in RoRtGH, and as
         * the only entry of qohztj.
         */
        public static final int[] VARArP = {16842931, 16842996, 16842997, 16843137};
        /**
         * Two consecutive numbers below every band, 16843436 and 16843437.
         */
        public static final int[] UBsSbf = {16843436, 16843437};
        /**
         * Six entries, all below every band. Every one except 16843232 is also in KUsBsa, but at a
         * different position: 16842960 is position 1 here and position 2 there. A position worked
         * out for one array cannot be reused for the other.
         */
        public static final int[] NbWlTc = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        /**
         * 23 entries. Positions 0 to 12 are below every band. Positions 13 to 22 are Layout
         * constants, from UbRGMW (2130968593, the number qguKul leaves out) to tFtBkG
         * (2130970082).
         */
        public static final int[] KUsBsa = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968670, 2130969001, 2130969278, 2130969279, 2130969685, 2130969830, 2130970082};
        /**
         * Nine entries. Seven are below every band, including the six consecutive numbers 16843052
         * to 16843057. Layout.BwEfsh and Layout.QpwxuL take positions 7 and 8.
         */
        public static final int[] fysMiJ = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969735, 2130969902};
        /**
         * Three entries. Two are below every band, and Layout.ahBKwh (2130969694) is at position
         * 2.
         */
        public static final int[] jVOjsp = {16843126, 16843465, 2130969694};
        /**
         * One entry, Layout.IwNQVp (2130969886).
         */
        public static final int[] TZxQPq = {2130969886};
        /**
         * Two entries: Layout.DQOOHw (2130969696) and Layout.vUWsrz (2130969702).
         */
        public static final int[] tvbUiC = {2130969696, 2130969702};
        /**
         * Twelve entries. Three are below every band. Positions 3 to 7 are the five consecutive
         * Layout values rzsxbG through kaWJkK (2130969185 to 2130969189).
         */
        public static final int[] EBRity = {16842948, 16842987, 16842993, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969385, 2130969771, 2130969866, 2130969877};
        /**
         * 27 entries, seven of them below every band. Several entries in Layout's band match no
         * field here: 2130968674, 2130968675, 2130968687, 2130969247, 2130969255, 2130969808 and
         * 2130970126.
         */
        public static final int[] ThFYYJ = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968674, 2130968675, 2130968687, 2130968910, 2130968991, 2130969059, 2130969243, 2130969247, 2130969255, 2130969280, 2130969382, 2130969751, 2130969752, 2130969806, 2130969807, 2130969808, 2130969907, 2130969916, 2130970126, 2130970144};
        /**
         * Five entries. The last, Layout.uurmYi (2130969730), is position 4 here, position 22 in
         * lsMnbA and position 17 in drjfSk. The same number gets a different position in each
         * array.
         */
        public static final int[] YsdbtK = {16842930, 16843126, 16843131, 16843362, 2130969730};
        /**
         * Fourteen entries. Three are below every band, and the other eleven all equal Layout
         * constants. The adjacent numbers 2130969918 and 2130969919 are Layout.QxDMvo and
         * Layout.GwYiCz.
         */
        public static final int[] HyhYOl = {16843044, 16843045, 16843074, 2130969838, 2130969870, 2130969918, 2130969919, 2130969921, 2130970039, 2130970040, 2130970041, 2130970088, 2130970098, 2130970099};
        /**
         * Sixteen entries, twelve of them below every band. The last four, 2130969226, 2130969235,
         * 2130969956 and 2130970011, also appear in uqVFoU. Two of those four (2130969235 and
         * 2130970011) match no field here.
         */
        public static final int[] ooNcyL = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969226, 2130969235, 2130969956, 2130970011};
        /**
         * 30 entries, positions 0 to 29, the second longest array. Two are below every band. It
         * shares 2130969002 to 2130969007 (Layout.JPLzDg through Layout.OqmsFp) with lsMnbA, at
         * positions 5 to 10 here against 3 to 8 there.
         */
        public static final int[] drjfSk = {16842927, 16843072, 2130968807, 2130968918, 2130968919, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969479, 2130969481, 2130969554, 2130969569, 2130969675, 2130969676, 2130969730, 2130969908, 2130969910, 2130969911, 2130970059, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970070, 2130970071};
        /**
         * Five entries. 16842752 is the smallest number anywhere in this file. Layout.cGZVTG,
         * Layout.PxBgMg and Layout.AKQtNm follow it.
         */
        public static final int[] Rhtmeg = {16842752, 16842970, 2130969698, 2130969701, 2130970021};
        /**
         * Three entries: 16842964, below every band, then Layout.unhiFk (2130968704) and
         * Layout.qtrXTu (2130968705).
         */
        public static final int[] FKrKzC = {16842964, 2130968704, 2130968705};
        /**
         * Three entries, all below every band. 16842994 also opens zRcAJi, and 16842960 appears in
         * both NbWlTc and KUsBsa.
         */
        public static final int[] gJUkaG = {16842960, 16842994, 16842995};

        /**
         * With no instances, every reader of an array field shares the one array object created
         * when Styleable is initialised. Reading one of the int fields from another class does not
         * trigger that initialisation, because the number is compiled in as a constant.
         */
        private Styleable() {
        }
    }
}
