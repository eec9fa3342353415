/*
 * Provides static helpers for the SQLite tables behind a unit converter, along with ByteBuffer
 * readers, ad-request classifiers, JSON error builders and a tooltip shim. The database helpers
 * all work through DatabaseHolder.db and share its ContentValues buffer and the first slot of its
 * selectionArgs array, so each method clears or overwrites them before use, and overlapping calls
 * would overwrite each other's values. populateDefaultUnits seeds the converter and units tables
 * from built-in ratio lists. The insert, import, reorder and invert helpers later change those
 * rows, and they give each new unit a 0-based position equal to its category's row count at insert
 * time. Where-clauses are built in DisplayHelper's reused builder and turned into strings at once.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.braratro.calc.UnitConverter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Locale;

public abstract class UnitDbUtils {
    public static final String[] animationCurves = {
            "standard", "accelerate", "decelerate", "linear"
    };

    public static int version = 2;

    public static final QueryCache queryCache = new QueryCache(16);
    public static final EventPool eventPool = new EventPool(9);

    /**
     * Writes one converter row per name from UnitStrings.forCategory(-1) and, under each, one unit
     * row per ratio from the matching built-in list, all inside one transaction. The converter's
     * generated row id, not the loop index, becomes the units' category column, so each unit links
     * to its converter by id. Both statements are compiled once and rebound per row, which is why
     * every column that varies is bound again before each execute.
     */
    public static void populateDefaultUnits() {
        SQLiteDatabase db = DatabaseHolder.db;
        db.beginTransaction();
        SQLiteStatement insertConverter = db.compileStatement("insert into converter(title,category,position,source,target,settings) values (?,?,?,?,?,?);");
        SQLiteStatement insertUnit = db.compileStatement("insert into units(title,epitome,category,unit,position,ratio,type,settings) values (?,?,?,?,?,?,?,?);");

        // Column order is title, category, position, source, target and settings. Slots 1 and 2
        // are both set to the loop index below, so each seeded converter's category and position
        // equal its place in the name list.
        String[] args = {null, null, null, "1", "2", String.valueOf(100110141509L)};
        // The index of each name in this list decides which ratio list and which title list it
        // gets.
        String[] converters = UnitStrings.forCategory(-1).split(";");
        // Bound once and never rebound, so every seeded unit stores NULL settings; a binding
        // persists across execute calls until it is replaced.
        insertUnit.bindNull(8);
        int category;
        for (category = 0; category < converters.length; ++category) {
            args[0] = converters[category];
            args[1] = args[2] = DisplayHelper.intToString(category);
            insertConverter.bindAllArgsAsStrings(args);
            // executeInsert returns the new row id, which every unit of this converter receives as
            // its category.
            int converterID = (int) insertConverter.executeInsert();
            String[] units = null;
            // Indexes 0 through 28 each have a case, and the default list serves any index beyond
            // that. Ratios stay strings, so entries such as 1/3.6 are stored exactly as written
            // and are not evaluated here.
            switch (category) {
                case 8: {
                    units = "1e9;1e6;1e3;1;1e-3;1e-6;1e-9;1e-12;1e-15;1e-18;41868e5;4186800;4186.8;4.1868;4184;4.184;4.1819;4.1855;4.204;4.19;4186.8;1.602176634E-13;1.602176634E-16;1.602176634E-19;36e11;36e8;36e5;3600;1000;1;1;2684519.536885561939;2647795.5;1055.05585262;1059.67;1054.804;1054.68;1055.06;1054.35;1055.87;105506000;105480400;105505585.257348;4186800;6002213000;43697954431;37752783973;1094000;105505585262e7;4184e12;4184e9;4184e6;1e-7;0.00980665;9.80665e-5;9.80665;0.0980665;9.80665;1.3558179483314004;0.1129848290276167;0.00706155181422604375;0.0421401100938048;4.359744722206E-18;2.179872361103E-18;101.325;383.5568490138;460.63256925;1899.100534716".split(";");
                    break;
                }
                case 6: {
                    units = "1e30;1e27;1e24;1e21;1e18;1e15;1e12;1e9;1e6;1e3;100;10;1;0.1;0.01;1e-3;1e-6;1e-9;1e-12;1e-15;1e-18;1e-21;1e-24;1e-27;1e-30".split(";");
                    break;
                }
                case 23: {
                    units = "31.709791983764586504;385.80246913580246914;1653.4391534391534392;11574.074074074074074;277777.77777777777778;3.1709791983764586504E-8;3.8580246913580246914E-7;1.6534391534391534392e-6;0.000011574074074074074074;0.00027777777777777777778;0.016666666666666666667;1;0.031709791983764586504;0.38580246913580246914;3.1709791983764586504E-5;3.8580246913580246914E-4;0.011574074074074074074;0.27777777777777777778;16.666666666666666667;1e3;3.1709791983764586504E-8;3.8580246913580246914E-7;0.000011574074074074074074;0.00027777777777777777778;0.016666666666666666667;1;3.1709791983764586504E-11;3.8580246913580246914E-10;1.1574074074074074074e-8;2.7777777777777777778e-7;0.000016666666666666666667;0.001;1.1574074074074074074e-10;2.7777777777777777778e-9;1.6666666666666666667e-7;1e-5;1.1574074074074074074e-11;2.7777777777777777778e-10;1.6666666666666666667e-8;1e-6;39.113452484383561644;3.9113452484383561644e-5;4.7588033856e-4;0.0020394871652571428571;0.0142764101568;0.3426338437632;20.558030625792;1233.48183754752;3.259454373698630137e-6;3.965669488e-5;0.0011897008464;0.0285528203136;1.713169218816;102.79015312896;0.0018401307283333333333;0.04416313748;158.987294928;5.0414540502283105023E-9;1.8401307283333333333e-6;1.460421212962962963E-9;4.3812636388888888889E-8;1.0515032733333333333e-6;6.30901964e-5;0.003785411784;1.7538927469135802469E-9;5.2616782407407407407E-8;1.2628027777777777778e-6;7.5768166666666666667e-5;0.00454609;0.89792131506849315068;327.74128;8.9792131506849315068E-4;0.010924709333333333333;0.32774128;7.86579072;8.9792131506849315068E-7;1.0924709333333333333E-5;3.2774128E-4;0.00786579072;8.9792131506849315068E-10;1.0924709333333333333E-8;3.2774128E-7;0.00000786579072;4.719474432e-4;0.028316846592;2.7311773333333333333E-7;1.6387064e-5".split(";");
                    break;
                }
                case 25: {
                    units = "1e18;1e15;1e12;1e9;1e6;1e3;100;10;1;0.1;0.01;1e-3;1e-6;1e-9;1e-12;1e-15;1e-18;1e-21;1e-24;1e-8;299.792458".split(";");
                    break;
                }
                case 1: {
                    units = "1e6;1e4;100;1;0.01;1e-4;1e-6;1e-12;1e-18;1e4;2589988.110336;0.83612736;0.09290304;0.00064516;6.4516E-10;4046.8564224;0.00050670747909749775144;5.0670747909749775144E-7;5.0670747909749775144E-10;92903040;92903.04;92.90304;93239571.972096;2589988.110336;1011.7141056;404.68564224;25.29285264;25.29285264;25.29285264;647497.027584;121405.692672;161874.256896;404685.64224;4.0468564224;100;1;6400;3930.395625;0.09290304;1e-28;6.6524587051e-29".split(";");
                    break;
                }
                case 12: {
                    units = "1;60;3600;0.001;0.06;3.6;0.00001;0.0006;0.036;1.609344;96.56064;5793.6384;0.0009144;0.054864;3.29184;0.0003048;0.018288;1.09728;0.0000254;0.001524;0.09144;1.852;1225.044;1079252848.8;107154;28440;40264.294494055151642;60012;468000".split(";");
                    break;
                }
                case 16: {
                    units = "1e-6;8e-6;0.001;0.001024;0.008;0.008192;1;1.048576;8;8.388608;1000;1073.741824;8000;8589.934592;1e6;1099511.627776;8e6;8796093.022208;0.13333333333333333333;0.13981013333333333333;133.33333333333333333;143.16557653333333333;133333.333333333333333;146601.55037013333333333;0.0022222222222222222222;2.2222222222222222222;2222.2222222222222222;2222222.2222222222222;0.092592592592592592593;92.592592592592592593;92592.592592592592593;3.0864197530864197531;3086.4197530864197531;0.25367833587011669203;253.67833587011669203".split(";");
                    break;
                }
                case 5: {
                    units = "1;1".split(";");
                    break;
                }
                case 19: {
                    units = "1;57.295779513082320878;0.057295779513082320878;0.9;30;360;360;360;360;90;90;60;6;60;1.40625;15;0.25;0.0041666666666666666667;0.016666666666666666666;0.00027777777777777777777;0.009;0.00009;45;11.25;2.8125;0.95492995854012430007;0.05625;0.057142857142857142857;0.06".split(";");
                    break;
                }
                case 17: {
                    units = "101325;98066.5;1e18;1e15;1e12;1e9;1e6;1e3;100;10;1;0.1;0.01;1e-3;1e-6;1e-9;1e-12;1e-15;1e-18;1;1e4;1e6;1e8;1e5;100;0.1;9.80665;98066.5;9806650;47.880258980335842616;6894.7572931683613365;95760.517960671685232;13789514.586336722673;107251.78011595228746;15444256.336697129394;6894757.2931683613366;1.4881639435695538058;133.322387415;3386.388640341;132.9468503937007874;3376.85;9.80665;2989.067;249.08891666666666667;2986.116;133.32236842105263158".split(";");
                    break;
                }
                case 11: {
                    units = "1e3;1;0.01;1e-3;9.80665;0.0980665;0.00980665;0.00980665;9.80665e-5;9.80665e-6;0.0421401100938048;1.3558179483314004;0.112984829027617;0.084738621770712525;0.0070615518142260437502;1e-5;1e-7;1e-8".split(";");
                    break;
                }
                case 21: {
                    units = "0.1;0.001;10;1000;0.24710538146716534225;3.8610215854244584726e-4;10763.910416709722308;0.01;1e-4;100;1e-4;1e-6;0.01;1;2.4710538146716534225e-4;3.8610215854244584726e-7;1.1959900463010802565;0.010763910416709722308;10.763910416709722308;1e-7;0.001;10;1e3;1e-6;0.01;1;0.22417023123889120954;3.5026598631076751491e-4;9.7648552727661010878;0.090718474;9.0718474e-4;0.25107065898755815469;0.0003922979046680596167;10.936637905498033218;0.10160469088;0.0010160469088;0.011208511561944560477;0.012553532949377907734;1.7513299315538375746e-5;0.48824276363830505439;488.24276363830505439;0.0067251069371667362863;1.0507979589323025447e-5;0.29294565818298303263;0.00272155422;27.2155422;1.1208511561944560477e-4;1.7513299315538375746e-7;0.5424919595981167271;0.0048824276363830505439;4.8824276363830505439;4.5359237e-5;4.5359237e-7;0.45359237;7.0053197262153502983e-6;0.033905747474882295444;0.30515172727394065899;43.941848727447454895;1.6012159374206514967e-8;6.9748966234043579198e-4;0.10043851137702275405".split(";");
                    break;
                }
                case 3: {
                    units = "1e27;1e18;1e9;1e6;1000;1;0.001;1e-6;1e-9;1e-18;1e-27;1e-36;1e-45;1e-54;4168181825.440579584;0.764554857984;0.028316846592;0.000016387064;28316846592;28316846.592;28316.846592;28.316846592;2.8316846592;0.03523907016688;0.03636879435904;2.8316846592;0.002359737216;3.624556363776;0.453069545472;1233.48183754752;102.79015312896;1e12;1e9;1e6;1e3;1;0.1;0.01;0.001;1e-6;1e-9;1e-12;5e-8;25e-5;15e-6;1e-5;5e-6;158987.294928;158.987294928;0.158987294928;0.238480942392;0.119240471196;0.003785411784;9.46352946e-4;0.000473176473;0.0002365882365;0.00011829411825;4.436029434375e-5;2.95735295625e-5;1.478676478125e-5;9.8578431875e-6;4.92892159375e-6;3.6966911953125e-6;6.1611519921875E-8;0.16365924;0.00454609;0.0011365225;0.00056826125;0.000284130625;0.0001420653125;2.84130625e-5;1.77581640625e-5;1.1838776041666666666e-5;5.9193880208333333333e-6;3.5516328125e-6;5.9193880208333333333E-8;0.0002273045;1.0837272746E+21".split(";");
                    break;
                }
                case 7: {
                    units = "315576E5;315576E4;315576E3;31536000;7776000;5184000;2592000;1209600;604800;86400;3600;60;1;0.001;1e-6;1e-9;1e-12;31536000;2592000;604800;86400;3600;60;1;1000;1e6;1e9;473040000;283824000;252288000;220752000;157680000;31622400;31557600;31556925.216;31558149.7635456;86164.0905308;3590.1704387833333333;59.836173979722222222;0.99726956632870370370;2551442.923;1e-8;5.391247e-44".split(";");
                    break;
                }
                case 0: {
                    units = "1e9;1e6;1e3;100;10;1;0.1;0.01;1e-3;1e-6;1e-9;1e-12;1e-15;1e-18;1609.344;0.9144;0.3048;0.0254;4828.032;201.168;20.1168;5.0292;1.8288;402.336;0.201168;0.1016;0.0042333333333333333333;0.00035277777777777777778;254e-7;0.000017638888888888888889;0.0084666666666666666667;2.54E-8;5556;1852;1853.184;1479.4992;149597870700;3.08568047999355e22;30856804799935500;9460730472580800;25902068305920;1079252848800;299792458;6378137;6356752.3;696e6;1e-10;1.61625502E-35;1.00207697e-13;1.00209952e-13;2.8179403205E-15;8.4075E-16;5.29177210544E-11".split(";");
                    break;
                }
                case 20: {
                    units = "1000;1e6;6289.8107704321051281;1307.9506193143922315;35.31466672148859025;35314.66672148859025;264172.05235814841538;219969.24829908778753;1;1e6;1e3;1e6;1.3079506193143922315;0.03531466672148859025;35.31466672148859025;6.1023744094732283953;6.2898107704321051281;264.17205235814841538;219.96924829908778753;33814.022701842997169;0.001;1000;1;1000;0.03531466672148859025;61.023744094732283953;0.26417205235814841538;0.21996924829908778753;33.814022701842997169;1000;0.001;1;907.18474;0.73546663792287142239;1186.5528425155658948;32.036926747920279159;32036.926747920279159;5706.0203484236489783;239652.85463379325709;1016.0469088;0.82372263447361599308;1328.9391836174338022;35.881357957670712658;35881.357957670712658;223499.07476534780438;0.45359237;0.0003677333189614357112;0.59327642125778294739;16.01846337396013958;27679.904710203121194;2.8530101742118244891;119.82642731689662854;99.776372663101698383;453.59237;1.0011539608725087237;1729.9940443876950746;7.489151707306039284;6.2360232914438561489;515.37881839319620343;890574.59818344303952".split(";");
                    break;
                }
                case 15: {
                    units = "1.25E-7;1e-6;128e-6;0.001024;0.001;0.131072;1.048576;1;134.217728;1073.741824;1000;137438.953472;1099511.627776;1e6;140737488.355328;1125899906.842624;1e9;144115188075.855872;1152921504606.846976;1e12;5e-7;1e-6;2e-6;4e-6;8e-6;512e-6".split(";");
                    break;
                }
                case 13: {
                    units = "1/3.6;1/0.06;1000;1/3600;1/60;1;1/36e4;1/6000;0.01;0.001;1e-6;0.44704;26.8224;1609.344;0.3048/3600;0.00508;0.3048;0.0254/3600;0.00042333333333333333333;0.0254;0.008574074074074074074;0.51444444444444444444;9.80665;156.9064;9.80665;1.625;3.72076;0.01;0.00001;1e-8;5.56e51".split(";");
                    break;
                }
                case 24: {
                    units = "1e18;1e15;1e12;1e9;1e6;1e3;100;10;1;0.1;0.01;1e-3;1e-6;1e-9;1e-12;1e-15;1e-18;96485.3321233100184;3.3356409519815204958E-10;3.3356409519815204958E-10;10;10;1.602176634e-19;3600;60;1".split(";");
                    break;
                }
                case 26: {
                    units = "1e9;1e6;1e3;1;1e-3;1e-6;1e-9;1e-12;10;1/3600;1/60;1;10;96485.3321233100184;0.79577471545947667883;3.3356409519815204958E-10".split(";");
                    break;
                }
                case 4: {
                    units = "1;2;3;4;5;6".split(";");
                    break;
                }
                case 22: {
                    units = "1E6;1000;1E2;1;1E-3;1E-6;1E-9;1E-12;1E-15;1E-18;1E-21;1E-24;453.59237;1;44.615".split(";");
                    break;
                }
                case 18: {
                    units = "1e18;1e15;1e12;1e9;1e6;1000;100;10;1;0.1;0.01;1e-3;1e-6;1e-9;1e-12;299.792458;299792.458;2997924.58;29979245.8;299792458;2997924580;29979245800;299792458000;299792458000000;2.99792458E17;1.2355899641552763377E20;2.2687318159890672224E23;2.271859078725721379E23;7.7160493827160493827E-7;4.6296296296296296296e-5;0.0027777777777777777778;2.7777777777777777778;0.000044209706414415371047;0.0026525823848649222628;0.15915494309189533577;159.15494309189533577;3.8580246913580246914E-7;1/86400;1/3600;1/60;1;1000;1/60;1;1".split(";");
                    break;
                }
                case 10: {
                    units = "1e18;1e15;1e12;1e9;1e6;1e3;100;10;1;0.1;0.01;0.001;1e-6;1e-9;1e-12;1e-15;1e-18;9806.65;9.80665;0.00980665;8896.443230521;9964.01641818352;4448.2216152605;4.4482216152605;0.27801385095378125;0.138254954376;1e-5;0.00980665;9.80665;0.138254954376;9.80665;1;100;8.2387225E-8".split(";");
                    break;
                }
                case 9: {
                    units = "1e12;1e9;1e6;1e3;100;10;1;0.1;0.01;1e-3;1e-6;1e-9;745.69987158228575339;735.49875;746;9810.5540740151388888;746.043;3516.8528420666666666;3920.3194923611111111;293.07107017222222222;0.29307107017222222222;17.584264210333333333;1055.05585262;1/3600;1/60;1;0.00037661609675817700371;0.022596965805490620223;1.3558179483294372134;1.163;69.78;4186.8;0.001163;0.06978;4.1868;4.184/3600;4.184/60;4.184;1/0.0036;1/6e-5;1e6;1/3.6;1/0.06;1e3;1/3600;1/60;1;1/36e5;1/6e4;1e-3;1.68875e-3;0.101325;0.797001244704;47.82007468224;2869.2044809344;70.337056841333333333".split(";");
                    break;
                }
                case 27: {
                    units = "1;10.763910416709722308;1550.0031000062000124;6830000;1;10000;10.763910416709722308;3183.0988618379067153;3.1830988618379067153;3.4262590996353905268;1;1e4".split(";");
                    break;
                }
                case 2: {
                    units = "1e15;1e12;1e9;1e6;1e3;1;0.1;0.01;1e-3;1e-4;1e-5;1e-6;1e-9;1e-12;1e-15;1e-18;1e-21;1e-24;1e-27;100;100;0.5;2e-4;907.18474;1016.0469088;45.359237;50.80234544;27.2155422;453.59237;0.45359237;0.028349523125;0.0017718451953125;6.35029318;11.33980925;12.70058636;0.029166666666666666667;0.032666666666666666667;0.028;6.479891e-5;0.0038879346;0.3732417216;0.0311034768;0.00155517384;0.0012959782;60;42.63768278;9.80665;14.593902937206364829;0.01409808185017309683;1e-9;14.593902937206364829;2.176434e-8;1.66053906892e-27;9.1093837139e-31;1.883531627e-28;1.67262192595e-27;1.67492750056e-27;3.3435837768e-27;5.9722e24;1.988416e30;7.34767309e22".split(";");
                    break;
                }
                case 14: {
                    units = "1;1;100;100;235.2145833333333;235.2145833333333;282.4809363318222;282.4809363318222;0.621371192237334;0.621371192237334;62.1371192237334;62.1371192237334;3.785411784;378.5411784;378.5411784;4.54609;454.609;454.609;2.352145833333333;2.352145833333333;2.824809363318222;2.824809363318222;0.5399568034557235;0.5399568034557235;53.99568034557235;53.99568034557235;204.3958846652268;204.3958846652268;245.469222462203;245.469222462203;0.1123101386542057;11.23101386542057;11.23101386542057;0.0697862847559;6.9786284755904;6.9786284755904;235.2145833333333;1/23;1/26.4;.25;1/23;1/26.4;.25;0.0270161389470123;0.0235367876891392;0.155342784".split(";");
                    break;
                }
                case 28: {
                    units = "1e3;1;0.001;1e-6;1e-9;1e4;0.001;1;1e4;1e6;1.1959900463010802565;10.763910416709722308;1550.0031000062000124;10.763910416709722308;6830000".split(";");
                    break;
                }
                default: {
                    units = "1e6;1e3;1;1e-3;1e-6;0.981;1;9.74;1.0971;0.92;1.49022;20.17;1;1.02".split(";");
                    break;
                }
            }
            String[] values = units;
            // The title list for an index must hold at least as many entries as its ratio list,
            // because titles[i] names the unit whose ratio is values[i]; surplus titles are never
            // read.
            String[] titles = UnitStrings.forCategory(category).split(";");
            for (int i = 0; i < values.length; i++) {
                String title = titles[i];
                // "title|epitome" carries an optional short form after the bar
                int split = title.indexOf('|');
                // Epitome is bound on every pass, as NULL when absent, because otherwise the
                // binding from the previous unit would be reused. Example: ab|c stores title ab
                // and epitome c, while plain ab stores title ab with a NULL epitome.
                if (split == -1) {
                    insertUnit.bindNull(2);
                } else {
                    insertUnit.bindString(2, title.substring(split + 1));
                    title = title.substring(0, split);
                }
                insertUnit.bindString(1, title);
                // Links the unit to its converter's row id rather than to the category index.
                insertUnit.bindString(3, DisplayHelper.intToString(converterID));
                // unit is 1-based and position is 0-based: the third ratio in a list gets unit 3
                // and position 2.
                insertUnit.bindString(4, DisplayHelper.intToString(i + 1));
                insertUnit.bindString(5, DisplayHelper.intToString(i));
                insertUnit.bindString(6, values[i]);
                // Index 4 gives every unit type 6. Indexes 7, 14 and 18 read a per-unit 0/1 digit
                // at position i of a string, so each string must be at least as long as that
                // index's ratio list. All other indexes use 0. For index 18,
                // Character.getNumericValue turns the digit character back into the same digit.
                insertUnit.bindString(7, category == 4 ? "6" : category == 7 ? String.valueOf("0000000000000000011111111110000000000000000".charAt(i)) : category == 14 ? String.valueOf("0101010101010010010101010101010010011000111000".charAt(i)) : category == 18 ? DisplayHelper.intToString(Character.getNumericValue("000000000000000111111111111100000000000000000".charAt(i))) : "0");
                insertUnit.execute();
            }
        }

        // The transaction is marked successful before endTransaction so the seed rows commit, and
        // the statements are closed only after the transaction has ended.
        db.setTransactionSuccessful();
        db.endTransaction();

        insertConverter.close();
        insertUnit.close();
    }

    public static final SessionCache sessionCache = new SessionCache(14);
    public static final LookupTable lookupTable = new LookupTable(9);

    /**
     * Fifteen names. shortParamNames below also holds fifteen underscore-prefixed entries, so the
     * two arrays can be read side by side by index.
     */
    public static final String[] reservedUserProperties = {
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id"
    };

    /**
     * Index i here sits beside index i of reservedUserProperties. _sno and _sid each appear twice,
     * at positions 11 and 12 and again at 14 and 15 counting from 1.
     */
    public static final String[] shortParamNames = {
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid"
    };

    // Murmur3 mixing step for a single 32-bit key
    public static int mixHash(int k) {
        // Multiply, rotate left by 15, then multiply again. Int overflow wraps silently and is
        // part of the mix; an input of zero stays zero.
        k *= 0xcc9e2d51;
        k = Integer.rotateLeft(k, 15);
        k *= 0x1b873593;
        return k;

    }

    public static long readUInt32(ByteBuffer data) {
        // getInt reads four bytes in the buffer's byte order, which is big-endian unless changed,
        // as a signed int.
        long v = data.getInt();
        // Makes the int UNSIGNED
        if (v < 0) {
            // Adding 2^32 undoes the sign: the bytes FF FF FF FF read as -1 and become 4294967295.
            v = 4294967296L + v;
        }
        return v;
    }

    // Reads a signed 2.30 fixed-point number
    public static double readFloat(ByteBuffer data) {
        // Reads four bytes one at a time and assembles them big-endian regardless of the buffer's
        // order setting.
        byte[] bytes = new byte[4];
        data.get(bytes);
        int byte1 = bytes[0] & 0xFF;
        int byte2 = bytes[1] & 0xFF;
        int byte3 = bytes[2] & 0xFF;
        int byte4 = bytes[3] & 0xFF;
        int result = byte1 << 24 | byte2 << 16 | byte3 << 8 | byte4;

        // Divides by 2^30. Example: 40 00 00 00 gives 1.0, 20 00 00 00 gives 0.5 and C0 00 00 00
        // gives -1.0.
        return result * 1.0 / 1073741824;
    }

    /**
     * When obj is null, passes a message such as "id must not be null" to NullChecks.fail;
     * otherwise does nothing.
     */
    public static void checkNotNull(Object obj, String name) {
        if (null == obj) {
            NullChecks.fail(name.concat(" must not be null"));
        }
    }

    public static int hashOf(Object obj) {
        // A null object hashes as 0, and mixHash(0) is 0, so null always yields 0.
        int h = null == obj ? 0 : obj.hashCode();
        return mixHash(h);
    }

    /**
     * Signed bytes above -65 cover 0x00 to 0x7F and 0xC0 to 0xFF. The method returns false only
     * for 0x80 to 0xBF, the UTF-8 continuation range 10xxxxxx. Example: 0xBF is -65 and gives
     * false, while 0xC0 is -64 and gives true.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    /**
     * Reduces requester_type_N to the digit N for N from 0 to 8. Null or empty input is reported
     * as unspecified, and any other string passes through unchanged.
     */
    public static String mapRequesterType(String requesterType) {
        if (TextUtils.isEmpty(requesterType)) {
            return "unspecified";
        }

        switch (requesterType) {
            case "requester_type_0":
                return "0";
            case "requester_type_1":
                return "1";
            case "requester_type_2":
                return "2";
            case "requester_type_3":
                return "3";
            case "requester_type_4":
                return "4";
            case "requester_type_5":
                return "5";
            case "requester_type_6":
                return "6";
            case "requester_type_7":
                return "7";
            case "requester_type_8":
                return "8";
            default:
                return requesterType;
        }
    }

    public static long readUInt64(ByteBuffer data) {
        // The first four bytes become the high word. Shifting a word of 2^31 or more left by 32
        // sets the sign bit, so that case is logged and 0 is returned after only four of the eight
        // bytes have been consumed.
        long hi = readUInt32(data) << 32;
        if (hi < 0) {
            DebugLog.error("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");

            return 0;
        }
        long lo = readUInt32(data);

        // Example: a high word of 1 and a low word of 2 give 4294967298.
        long result = hi + lo;

        return result;
    }

    /**
     * Uses the same big-endian assembly as readFloat but with 16 fraction bits. Example: 00 01 80
     * 00 is 98304, and dividing by 65536 gives 1.5; FF FF 00 00 gives -1.0.
     */
    public static double readFixed1616(ByteBuffer data) {
        byte[] bytes = new byte[4];
        data.get(bytes);
        int byte1 = bytes[0] & 0xFF;
        int byte2 = bytes[1] & 0xFF;
        int byte3 = bytes[2] & 0xFF;
        int byte4 = bytes[3] & 0xFF;

        int result = byte1 << 24 | byte2 << 16 | byte3 << 8 | byte4;

        return result / 65536.0;
    }

    /**
     * Parses serialized key-template bytes with an empty extension registry and wraps any
     * IOException as a GeneralSecurityException. The result is keyed by the template's type URL,
     * converted to IdentifierBytes, before a parser for it is looked up.
     */
    public static KeyParameters parseProtoKey(byte[] byteString) throws GeneralSecurityException {
        KeyTemplateMessage tinkProto;
        try {
            ProtoRegistry defaultRegistry = ProtoRegistry.instance;
            int runtimeVersion = ProtoRuntime.version;
            tinkProto = KeyTemplateMessage.parseFrom(byteString, ProtoRegistry.empty);
        } catch (IOException e) {
            throw new GeneralSecurityException("Failed to parse proto", e);
        }
        ParametersRegistry registry = ParametersRegistry.global;
        IdentifierBytes identifier = AsciiBytes.fromPrintable(tinkProto.getTypeUrl());
        SerializedParameters serialization = new SerializedParameters(tinkProto, 0, identifier);
        // Reads the parser table currently held in the global registry's reference, so the check
        // below reflects whatever table is installed at call time.
        ParserTable table = (ParserTable) registry.current.get();
        // Without a registered parser the serialized form is returned as is
        if (!table.parsers.containsKey(new ParserKey(SerializedParameters.class, identifier))) {
            return new UnparsedParameters(serialization);
        }
        return registry.parse(serialization);
    }

    /**
     * Does nothing unless the eventLogging flag is true. Otherwise it hands the event and its
     * pairs to a DispatchTask on the background executor and returns at once, so dispatch happens
     * after this call ends.
     */
    public static void logEvent(final UploadQueue uploadQueue, final String eventName, final Pair... params) {
        if ((Boolean) AdSettings.instance.flags.get(AdFlags.eventLogging)) {
            AdExecutors.background.execute(new DispatchTask(uploadQueue, eventName, params, 9));
        }
    }

    public static String getQueryInfoType(AdRequest request) {
        // Returns the extras' query_info_type, which is null when that key is missing. Only a null
        // request or null extras give unspecified.
        if (request != null) {
            BaseBundle bundle = request.extras;
            if (bundle != null) {
                return bundle.getString("query_info_type");
            }
        }
        return "unspecified";
    }

    /**
     * Returns 2 when bypass is set. Otherwise it returns 1 with neither token nor ad string, 5
     * with both, 3 with only a token and 4 with only an ad string. When bypass is false,
     * state.request must not be null.
     */
    public static int classifyAdRequest(MeasurementState state) {
        if (state.bypass) {
            return 2;
        } else {
            AdRequest request = state.request;
            AdToken token = request.token;
            String adString = request.adString;

            if (token == null && adString == null) {
                return 1;
            }

            if (token != null && adString != null) {
                return 5;
            }

            return
                    token != null
                            ? 3
                            : 4;
        }
    }

    /**
     * Prefers the nested bundle stored under the AdMob adapter key and falls back to the outer
     * bundle. requester_type_0 maps to 1, and requester_type_1 through requester_type_8 map to 3
     * through 10, which leaves 2 for empty or unrecognized values. Example: requester_type_3
     * returns 5.
     */
    public static int getRequesterTypeFromBundle(Bundle bnd) {
        Bundle
                inner = bnd.getBundle("com.google.ads.mediation.admob.AdMobAdapter"),
                adapterBnd = inner == null ? bnd : inner;
        String requesterType = adapterBnd.getString("query_info_type");

        if (TextUtils.isEmpty(requesterType)) {
            return 2;
        }

        switch (requesterType) {
            case "requester_type_0":
                return 1;
            case "requester_type_1":
                return 3;
            case "requester_type_2":
                return 4;
            case "requester_type_3":
                return 5;
            case "requester_type_4":
                return 6;
            case "requester_type_5":
                return 7;
            case "requester_type_6":
                return 8;
            case "requester_type_7":
                return 9;
            case "requester_type_8":
                return 10;
            default:
                break;
        }

        return 2;
    }

    /**
     * The output is passed with start -1, so an output of 200 characters or more is cut to its
     * last 60 characters.
     */
    public static final JsonFormatException unexpectedSpecialFloat(Number value, String output) {
        return new JsonFormatException("Unexpected special floating-point value " + value + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " + truncateForError(output, -1));
    }

    /**
     * Builds the message from the key descriptor's serial name and kind.
     */
    public static final JsonFormatException invalidMapKeyError(TypeDescriptor forKey) {
        return new JsonFormatException("Value of type '" + forKey.getSerialName() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + forKey.getKind() + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
    }

    /**
     * Returns at once when both arguments are the same object, since Throwable.addSuppressed
     * rejects self-suppression. A null API level, or one of 19 or higher, uses addSuppressed
     * directly. Below that, it calls the reflected ThrowableMethods.addSuppressed and does nothing
     * when that Method is null. Any reflection failure is rethrown unchecked through sneakyThrow.
     */
    public static void addSuppressedCompat(Throwable to, Throwable from) {
        if (to == from) {
            return;
        }
        Integer androidVersion = PlatformInfo.apiLevel;
        if (androidVersion == null || androidVersion >= 19) {
            to.addSuppressed(from);
            return;
        }
        Method method = ThrowableMethods.addSuppressed;
        if (method != null) {
            try {
                method.invoke(to, new Object[]{from});
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * A non-negative position adds an offset prefix and centres the input excerpt on it. A
     * negative position leaves only the reason and the excerpt.
     */
    public static final JsonFormatException unexpectedTokenError(int position, String reason, CharSequence input) {
        String message = reason + "\nJSON input: " + truncateForError(input, position);

        return new JsonFormatException(
                position >= 0 ? "Unexpected JSON token at offset " + position + ": " + message : message
        );
    }

    /**
     * Inputs under 200 characters come back whole. With a start, it returns up to 30 characters on
     * each side, adding ..... on any side that was cut. Example: length 500 with start 100 gives
     * characters 70 to 129 with both markers, and start 10 gives 0 to 39 with only the trailing
     * marker.
     */
    public static final CharSequence truncateForError(CharSequence input, int start) {

        if (input.length() >= 200) {
            if (start != -1) {
                int from = start - 30;
                int till = start + 30;
                String prefix = from <= 0 ? "" : ".....";
                String postfix = till >= input.length() ? "" : ".....";
                int maxLen = Math.min(till, input.length());
                var window = input.subSequence(from < 0 ? 0 : from, maxLen).toString();

                return prefix + window + postfix;
            }
            // Without a start, only the tail is kept. Example: a 250-character input yields .....
            // followed by characters 190 to 249.
            int maxLen = input.length() - 60;
            return maxLen > 0
                    ? (".....") + input.subSequence(maxLen, input.length()).toString()
                    : input;
        }

        return input;
    }

    /**
     * Uses the same wording as unexpectedSpecialFloat, but the error is raised through the parser
     * state instead of being returned.
     */
    public static final void throwSpecialFloat(ParserState ps, Number value) {
        ParserState.throwError(ps, "Unexpected special floating-point value " + value + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification", 0, 2);
    }

    /**
     * Reports the error at cursor - 1, one position before the parser's current cursor, with the
     * allowTrailingCommas hint as a second message.
     */
    public static final void throwTrailingComma(ParserState ps, String entity) {
        ps.failWithPath(ps.cursor - 1, "Trailing comma before the end of JSON ".concat(entity), "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them.");
    }

    /**
     * Moves the row at cursor position a to position b and shifts every row in between by one,
     * writing each new position by _id inside one transaction. The cursor's row order must match
     * the stored positions, and its column 0 must be _id. Example with a=2, b=5: rows at 3, 4 and
     * 5 get positions 2, 3 and 4, and the row from 2 gets 5. With a=5, b=2, the row from 5 gets 2
     * and rows 2, 3 and 4 move to 3, 4 and 5.
     */
    public static boolean reorderPositions(String table, Cursor cursor, int a, int b) {
        DatabaseHolder.db.beginTransaction();

        ContentValues values = DatabaseHolder.values;
        values.clear();

        // j is true when the row moves to a smaller position. The other rows then take their new
        // position from the slot before them (i - 1) instead of the slot after.
        boolean j = a > b;
        int small = Math.min(a, b), big = Math.max(a, b);

        for (int i = small; i <= big; i++) {
            int k = i == b ? a : j ? i - 1 : i + 1;

            //noinspection ResultOfMethodCallIgnored
            cursor.moveToPosition(k);

            values.put("position", i);
            String id = cursor.getString(0);
            String[] args = DatabaseHolder.selectionArgs;
            args[0] = id;

            // If an update does not touch exactly one row, the transaction ends without being
            // marked successful. Every earlier update in this call is rolled back, and false is
            // returned.
            if (DatabaseHolder.db.update(table, values, "_id=?", args) != 1) {
                DatabaseHolder.db.endTransaction();
                return false;
            }
        }

        cursor.close();

        DatabaseHolder.db.setTransactionSuccessful();
        DatabaseHolder.db.endTransaction();
        return true;
    }

    /**
     * Checks only the first n elements, and the message names the first null index, for example
     * "at index 3". Reading past the array's end throws ArrayIndexOutOfBoundsException.
     */
    public static void requireNoNullElements(Object[] array, int n) {
        for (int i = 0; i < n; i++) {
            if (array[i] != null) continue;
            throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
        }
    }

    /**
     * Copies the unit at (category from, unit unitID) into a new row in the same category with
     * unit number to, appended after the existing rows. A matching row must exist, since the
     * result of moveToFirst is not checked. Column indexes 0 to 4 follow the order queryUnits
     * requests: title, epitome, ratio, type, settings.
     */
    public static void insertUnitRow(int from, int unitID, int to) {
        ContentValues values = DatabaseHolder.values;
        // values is cleared first so that keys left by an earlier helper are not inserted with
        // this row.
        values.clear();

        Cursor q = queryUnits(categoryUnitWhere(from, unitID));
        q.moveToFirst();

        values.put("title", q.getString(0));
        values.put("epitome", q.getString(1));

        values.put("category", from);
        values.put("unit", to);
        // The row count becomes the new 0-based position: with positions 0, 1 and 2 already
        // present, the copy gets 3.
        values.put("position", countUnitsInCategory(from));

        values.put("ratio", q.getString(2));
        values.put("type", q.getString(3));
        values.put("settings", q.getString(4));

        DatabaseHolder.db.insert("units", null, values);
        q.close();
    }

    public static long countUnitsInCategory(int category) {
        // Builds SELECT COUNT(*) FROM units WHERE category=N. No arguments are bound because the
        // int is written straight into the text.
        return DatabaseUtils.longForQuery(DatabaseHolder.db, "SELECT COUNT(*) FROM " + ("units WHERE " + categoryWhere(category)), null);
    }

    /**
     * Adds a converter with source 1, target 2 and the same settings constant the seeded
     * converters get, positioned after all existing converters. It returns the new row id, or -1
     * when SQLiteDatabase.insert fails.
     */
    public static int insertConverter(String title) {
        ContentValues values = DatabaseHolder.values;

        values.clear();

        values.put("title", title);
        values.put("source", 1);
        values.put("target", 2);
        values.put("position", DatabaseHolder.countRows("converter"));
        values.put("settings", 100110141509L);

        return (int) DatabaseHolder.db.insert("converter", null, values);
    }

    /**
     * Inserts one unit at the end of its category. settings is not put, so that column gets
     * whatever the table assigns to an omitted column.
     */
    public static void insertUnit(String title, String epitome, String ratio, int category, int unitID, int type) {
        ContentValues values = DatabaseHolder.values;
        values.clear();
        values.put("title", title);
        values.put("epitome", epitome);
        values.put("ratio", ratio);
        values.put("category", category);
        values.put("unit", unitID);
        values.put("type", type);
        values.put("position", countUnitsInCategory(category));

        DatabaseHolder.db.insert("units", null, values);
    }

    /**
     * Looks up the unit whose ratio is 1 in a category. With epitome true, it reads that unit's
     * epitome and falls back to its title when the epitome is NULL. stringForQuery takes the first
     * row's value, so if several units qualify, the first one returned wins. No match throws
     * SQLiteDoneException and yields the dash placeholder.
     */
    public static String findCategoryTitle(int category, boolean epitome) {
        String key = null;
        String catID = DisplayHelper.intToString(category);
        String[] args = DatabaseHolder.selectionArgs;
        args[0] = catID;

        try {
            // replace swaps only the selected column. Neither the table name nor the WHERE text
            // contains "title", so the rest of the query is unchanged.
            key = DatabaseUtils.stringForQuery(
                    DatabaseHolder.db,
                    epitome
                            ? "SELECT title FROM units WHERE category=? AND ratio=1".replace("title", "epitome")
                            : "SELECT title FROM units WHERE category=? AND ratio=1",
                    args
            );

            if (epitome && null == key) {
                key = DatabaseUtils.stringForQuery(DatabaseHolder.db, "SELECT title FROM units WHERE category=? AND ratio=1", args);
            }
        } catch (SQLiteDoneException e) {
            return "——";
        }

        return key;
    }

    /**
     * The builder from DisplayHelper.resetAndAppend is reused, so each where helper converts its
     * result to a String before returning. An int needs no quoting; example: 42 gives _id=42.
     */
    public static String idWhereClause(int id) {
        return (DisplayHelper.resetAndAppend("_id=").append(id)).toString();
    }

    /**
     * Example: (3, 7) gives category=3 AND unit=7, with the second argument filling the unit
     * column.
     */
    public static String categoryUnitWhere(int category, int type) {
        return
                DisplayHelper.resetAndAppend("category").append('=').append(category)
                        .append(" AND ")
                        .append("unit").append('=').append(type)
                        .toString();
    }

    /**
     * Returns the note of the first row matching the raw where text. It gives an empty string when
     * no row matches or the note is NULL.
     */
    public static String findNote(String where) {
        String val = "";
        try {
            val = DatabaseUtils.stringForQuery(DatabaseHolder.db, "SELECT note FROM units WHERE " + where, null);
            Callback[] callbacks = DisplayHelper.messageCallbacks;
            if (null == val) val = "";
        } catch (SQLiteDoneException ignored) {
        }

        return val;
    }

    /**
     * Reads a nested bundle. When it is absent, Failures.fail receives a message naming the key,
     * and null is returned if that call comes back.
     */
    public static final Bundle requireBundle(String key, Bundle state) {
        Bundle result = state.getBundle(key);
        if (result == null) {
            Failures.fail(("No valid saved state was found for the key '" + key + "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
            return null;
        }
        return result;
    }

    /**
     * Example: 4 gives category=4.
     */
    public static String categoryWhere(int category) {
        return DisplayHelper.resetAndAppend("category").append('=').append(category).toString();
    }

    /**
     * Returns the _id of the unit numbered unitPosition in a category, taking the first row if
     * several match, or 0 when no row matches.
     */
    public static int findUnitId(int category, int unitPosition) {
        try {
            long lg = DatabaseUtils.longForQuery(
                    DatabaseHolder.db,
                    String.format(Locale.US, "SELECT _id FROM units WHERE category=%s AND unit=%s", category, unitPosition),
                    null
            );
            return (int) lg;
        } catch (SQLiteDoneException ignored) {
            return 0;
        }
    }

    /**
     * Returns a cursor over five columns in the fixed order that insertUnitRow reads by index; the
     * caller must close it.
     */
    public static Cursor queryUnits(String where) {
        return DatabaseHolder.db.query(
                "units",
                new String[]{"title", "epitome", "ratio", "type", "settings"},
                where,
                null, null, null, null
        );
    }

    // Each line holds five fields, each wrapped in ❮…❯: title, epitome, ratio, type and settings
    public static boolean importUnitsFromText(int category, String text) {
        // Null text fails, and empty text succeeds without touching the database.
        if (text == null) {
            return false;
        }
        if (text.isEmpty()) {
            return true;
        }
        DatabaseHolder.db.beginTransaction();
        try (BufferedReader br = new BufferedReader(new StringReader(text))) {
            try (SQLiteStatement statement = DatabaseHolder.db.compileStatement("insert into units(title,epitome,category,unit,position,ratio,type,settings) values (?,?,?,?,?,?,?,?);")) {
                // The category is bound once and persists across executeInsert calls, while the
                // other seven parameters are rebound for every line.
                statement.bindLong(3, category);

                long maxUnit = 0;

                try {
                    String[] args = DatabaseHolder.selectionArgs;
                    args[0] = String.valueOf(category);
                    // New unit numbers continue after the largest existing one, because
                    // longForQuery reads the first row of the descending list. A category with no
                    // units throws SQLiteDoneException and keeps 0, so the first import gets unit
                    // 1.
                    maxUnit = Math.max(0L, DatabaseUtils.longForQuery(DatabaseHolder.db, "SELECT unit FROM units WHERE category=? ORDER BY unit DESC", args));
                } catch (SQLiteDoneException ignored) {
                }

                // Positions continue from the current row count, as in insertUnit and
                // insertUnitRow.
                long position = countUnitsInCategory(category);

                for (String line; (line = br.readLine()) != null; ) {
                    int cursor = 0;

                    // Each of the five fields must start with ❮ at the cursor. A missing ❯ makes
                    // indexOf return -1 so substring throws, and an empty line fails at charAt(0).
                    // Text after the fifth field is ignored.
                    for (int i = 0; i < 5; i++) {
                        if (line.charAt(cursor) != '\u276e') {
                            throw new Exception();
                        }
                        cursor++;
                        int end = line.indexOf('\u276f', cursor);

                        String arg = line.substring(cursor, end);
                        cursor = end + 1;

                        // Title and ratio must be non-empty, and type must be exactly 0 or 1. An
                        // empty epitome or empty settings is stored as NULL.
                        switch (i) {
                            case 0: {
                                if (arg.isEmpty()) {
                                    throw new Exception();
                                }
                                statement.bindString(1, arg);
                                break;
                            }
                            case 1: {
                                if (arg.isEmpty()) {
                                    statement.bindNull(2);
                                } else {
                                    statement.bindString(2, arg);
                                }
                                break;
                            }
                            case 2: {
                                if (arg.isEmpty()) {
                                    throw new Exception();
                                }
                                statement.bindString(6, arg);
                                break;
                            }
                            case 3: {
                                if (arg.equals("0") || arg.equals("1")) {
                                    statement.bindString(7, arg);
                                } else {
                                    throw new Exception();
                                }
                                break;
                            }
                            case 4: {
                                if (arg.isEmpty()) {
                                    statement.bindNull(8);
                                } else {
                                    statement.bindString(8, arg);
                                }
                                break;
                            }
                        }
                    }

                    // Example: with a largest unit of 12 and 7 existing rows, the first imported
                    // line gets unit 13 and position 7, and the next gets 14 and 8.
                    statement.bindLong(4, ++maxUnit);
                    statement.bindLong(5, position++);
                    statement.executeInsert();
                }

                DatabaseHolder.db.setTransactionSuccessful();
                DatabaseHolder.db.endTransaction();
            }
        } catch (Exception ignored) {
            // Any failure lands here after the statement and reader have been closed. The
            // transaction is still marked successful, so lines inserted before the failing one
            // stay in the table, and false is returned.
            try {
                DatabaseHolder.db.setTransactionSuccessful();
                DatabaseHolder.db.endTransaction();
            } catch (Exception ignored1) {
            }
            return false;
        }
        return true;
    }

    /**
     * where is passed as raw SQL with no bound arguments, so callers supply a finished clause such
     * as one from categoryUnitWhere.
     */
    public static void updateUnitField(String fieldName, String value, String where) {
        ContentValues values = DatabaseHolder.values;
        values.clear();
        values.put(fieldName, value);
        DatabaseHolder.db.update("units", values, where, null);
    }

    /**
     * Writes a single int column of the converter row with the given _id.
     */
    public static void updateConverterField(String fieldName, int id, int value) {
        ContentValues values = DatabaseHolder.values;
        values.clear();
        values.put(fieldName, value);
        DatabaseHolder.db.update("converter", values, idWhereClause(id), null);
    }

    /**
     * From API 26 the platform tooltip is used. Earlier versions first cancel a pending tooltip on
     * this view. Empty or null text then hides an active tooltip on the view and removes its
     * long-click and hover handling. Any other text creates a new TooltipHandler for the view,
     * which this method does not keep.
     */
    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TooltipApi26.setTooltipText(view, tooltipText);
            return;
        }
        if (TooltipHandler.pending != null && TooltipHandler.pending.anchor == view) {
            TooltipHandler.setPending(null);
        }
        if (TextUtils.isEmpty(tooltipText)) {
            if (TooltipHandler.active != null && TooltipHandler.active.anchor == view) {
                TooltipHandler.active.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new TooltipHandler(view, tooltipText);
    }

    /**
     * Replaces each type-1 unit's ratio with its reciprocal at 20 significant digits, with all
     * updates in one transaction. Ratios that parseRatio cannot read are skipped. Example: 4
     * becomes 0.25 and 3 becomes 0.33333333333333333333. stripTrailingZeros can give exponent
     * form, so an inverse of exactly 100 is written as 1E+2.
     */
    public static void invertRatios() {
        MathContext mathCt = new MathContext(20);
        SQLiteDatabase db = DatabaseHolder.db;
        // The cursor is opened before the transaction begins and is closed before the transaction
        // is marked successful.
        Cursor c = db.query("units", new String[]{"_id", "ratio"}, "type=1", null, null, null, null);
        db.beginTransaction();
        ContentValues v = DatabaseHolder.values;
        v.clear();
        while (c.moveToNext()) {
            BigDecimal rt = UnitConverter.parseRatio(c.getString(1), mathCt);
            if (rt == null) continue;
            BigDecimal inverse = BigDecimal.ONE.divide(rt, mathCt);
            // A zero result is written as plain 0 instead of the stripped form.
            v.put("ratio", (inverse.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : inverse.stripTrailingZeros()).toString());
            String[] args = DatabaseHolder.selectionArgs;
            args[0] = c.getString(0);
            DatabaseHolder.db.update("units", v, "_id=?", args);
        }
        c.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked at run time and the compiler does not require the
        // checked exception to be declared. The RuntimeException return type lets callers write
        // throw sneakyThrow(e), so the compiler sees control flow end there.
        throw (T) thrown;
    }
}
