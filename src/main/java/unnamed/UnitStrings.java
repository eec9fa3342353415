/*
 * Supplies the display names for the unit converter as fixed strings of entries separated by ';'.
 * forCategory(-1) gives the list of converter names, and forCategory(n), for n from 0 to 28, gives
 * the unit names of the converter at position n of that list. No state is kept: each call returns
 * a string constant, and the method does no splitting itself. Within a unit list, an entry's
 * position is what pairs it with its ratio. Inserting, removing or reordering an entry, or putting
 * ';' inside a name, shifts every later entry away from its ratio.
 */
package unnamed;

/**
 * The names of the default converters and of their units, parallel to the ratio lists of
 * UnitDbUtils.populateDefaultUnits: a unit is written "name|symbol" when it has a symbol. A name
 * in brackets is a unit whose name could not be told from its ratio; it shows the ratio.
 */
public final class UnitStrings {

    /**
     * The converter names (category -1) or the unit names of a category, separated by ';'.
     */
    public static String forCategory(int category) {
        // Plain lookup on the category code with no computation. Each case returns one constant,
        // so repeated calls with the same category give equal strings.
        switch (category) {
            // The converter list has 29 entries, and an entry's index equals the case label that
            // holds its units. For example, "Length" at index 0 pairs with case 0, "Custom" at 5
            // with case 5, and "Illuminance" at 28 with case 28. Adding a converter therefore
            // means appending here and adding a matching case.
            case -1:
                // Each return joins only string literals, so Java folds it into a single constant
                // at compile time. The breaks between lines fall after a ';', and each piece but
                // the last ends with one. Dropping that ';' at a join would merge two entries into
                // one and shift the rest.
                return "Length;Area;Mass;Volume;Temperature;Custom;SI prefixes;Time;Energy;Power;Force;Torque;Speed;"
                        + "Acceleration;Fuel consumption;Data storage;Data rate;Pressure;Frequency and wavelength;Angle;"
                        + "Density;Mass per area;Amount of substance;Flow rate;Electric charge;Magnetic flux;Electric current;"
                        + "Luminance;Illuminance";
            // Units of Length. An entry splits at '|' into name and symbol, so "kilometre|km"
            // gives name "kilometre" and symbol "km". "quarter mile" has no '|' and so no symbol.
            // In "mil|mil" the symbol equals the name.
            case 0:
                // Literals such as "µm", "R☉", "Å" and "a₀" hold non-ASCII characters, so the
                // source has to be compiled as UTF-8 for these names to come out as written.
                return "gigametre|Gm;megametre|Mm;kilometre|km;hectometre|hm;decametre|dam;metre|m;decimetre|dm;centimetre|cm;"
                        + "millimetre|mm;micrometre|µm;nanometre|nm;picometre|pm;femtometre|fm;attometre|am;mile|mi;yard|yd;"
                        + "foot|ft;inch|in;league|lea;furlong|fur;chain|ch;rod|rd;fathom|ftm;quarter mile;link|li;hand|hh;"
                        + "pica;point|pt;mil|mil;twip;barleycorn;microinch|µin;nautical league;nautical mile|NM;Admiralty mile;"
                        + "Roman mile;astronomical unit|au;megaparsec|Mpc;parsec|pc;light-year|ly;light-day;light-hour;"
                        + "light-second;Earth's equatorial radius;Earth's polar radius;solar radius|R☉;ångström|Å;Planck length;"
                        + "copper X unit;molybdenum X unit;classical electron radius;proton radius;Bohr radius|a₀";
            // Units of Area. "sq ft" stands beside "square foot|ft²" as a separate entry, so
            // meanings can repeat within a list. Entries are told apart only by position, never by
            // what they name.
            case 1:
                return "square kilometre|km²;square hectometre|hm²;square decametre|dam²;square metre|m²;square decimetre|dm²;"
                        + "square centimetre|cm²;square millimetre|mm²;square micrometre|µm²;square nanometre|nm²;hectare|ha;"
                        + "square mile|mi²;square yard|yd²;square foot|ft²;square inch|in²;square mil;acre|ac;circular inch;"
                        + "thousand circular mils|kcmil;circular mil|cmil;billion square feet;million square feet;thousand square feet;"
                        + "township;section;rood;square chain;square rod;square perch;square pole;quarter section;virgate (30 acres);"
                        + "quarter-quarter section;hundred acres;milliacre;are|a;centiare|ca;plaza;cuerda;sq ft;barn|b;"
                        + "Thomson cross-section|σₑ";
            // Units of Mass. Parentheses, as in "megagram (tonne)|t" or "bushel of wheat (60 lb)",
            // are plain text of the name. Only ';' and '|' act as separators.
            case 2:
                return "exagram|Eg;petagram|Pg;teragram|Tg;gigagram|Gg;megagram (tonne)|t;kilogram|kg;hectogram|hg;decagram|dag;"
                        + "gram|g;decigram|dg;centigram|cg;milligram|mg;microgram|µg;nanogram|ng;picogram|pg;femtogram|fg;"
                        + "attogram|ag;zeptogram|zg;yoctogram|yg;quintal|q;centner;metric pound;metric carat|ct;short ton|tn;"
                        + "long ton;short hundredweight;long hundredweight;bushel of wheat (60 lb);kip;pound|lb;ounce|oz;"
                        + "dram|dr;stone|st;quarter (US);quarter (UK);assay ton (short);assay ton (long);ounce (food labelling);"
                        + "grain|gr;apothecaries' dram;troy pound;troy ounce|oz t;pennyweight|dwt;scruple;bag of coffee;"
                        + "bag of cement;hyl (metric slug);slug;[0.01409808];gamma|γ;geepound;Planck mass;dalton|Da;electron mass|mₑ;"
                        + "muon mass;proton mass|mₚ;neutron mass|mₙ;deuteron mass;Earth mass|M⊕;solar mass|M☉;Moon mass";
            // Units of Volume. Symbols are not unique across categories: "US pint|pt" here and
            // "point|pt" in Length both use "pt". A symbol picks out a unit only together with its
            // category.
            case 3:
                return "cubic gigametre|Gm³;cubic megametre|Mm³;cubic kilometre|km³;cubic hectometre|hm³;cubic decametre|dam³;"
                        + "cubic metre|m³;cubic decimetre|dm³;cubic centimetre|cm³;cubic millimetre|mm³;cubic micrometre|µm³;"
                        + "cubic nanometre|nm³;cubic picometre|pm³;cubic femtometre|fm³;cubic attometre|am³;cubic mile|mi³;"
                        + "cubic yard|yd³;cubic foot|ft³;cubic inch|in³;trillion cubic feet|Tcf;billion cubic feet|Bcf;"
                        + "million cubic feet|MMcf;thousand cubic feet|Mcf;hundred cubic feet|Ccf;US bushel|bu;imperial bushel;"
                        + "register ton;board foot|FBM;cord;cord-foot;acre-foot;acre-inch;petalitre|PL;teralitre|TL;gigalitre|GL;"
                        + "megalitre|ML;kilolitre|kL;hectolitre|hL;decalitre|daL;litre|L;millilitre|mL;microlitre|µL;nanolitre|nL;"
                        + "drop;metric cup;metric tablespoon;dessert spoon;metric teaspoon;million barrels (oil);thousand barrels (oil);"
                        + "barrel (oil)|bbl;US hogshead;US barrel;US gallon|gal;US quart|qt;US pint|pt;US cup;US gill;jigger;"
                        + "US fluid ounce|fl oz;US tablespoon|tbsp;US dessert spoon;US teaspoon|tsp;US fluid dram;US minim;"
                        + "imperial barrel;imperial gallon;imperial quart;imperial pint;imperial cup;imperial gill;imperial fluid ounce;"
                        + "imperial tablespoon;imperial dessert spoon;imperial teaspoon;imperial fluid drachm;imperial minim;"
                        + "breakfast cup;Earth volume";
            // Units of Temperature, six entries. They run from "degree Celsius" at position 0
            // through "degree Réaumur" at 4. The last entry, at 5, has no symbol.
            case 4:
                return "degree Celsius|°C;degree Fahrenheit|°F;kelvin|K;degree Rankine|°R;degree Réaumur|°Ré;ratio to the triple point of water";
            // The Custom converter starts with just two generic entries, "unit A" at position 0
            // and "unit B" at 1, each with a one-letter symbol.
            case 5:
                return "unit A|A;unit B|B";
            // SI prefixes, 25 entries, from "quetta" at position 0 to "quecto" at 24. The bare
            // "one" sits at 12, between "deca" and "deci", and has no symbol. Symbols are
            // case-sensitive: "mega|M" and "milli|m" are different, as are "peta|P" and "pico|p".
            case 6:
                return "quetta|Q;ronna|R;yotta|Y;zetta|Z;exa|E;peta|P;tera|T;giga|G;mega|M;kilo|k;hecto|h;deca|da;one;"
                        + "deci|d;centi|c;milli|m;micro|µ;nano|n;pico|p;femto|f;atto|a;zepto|z;yocto|y;ronto|r;quecto|q";
            // Time mixes durations with rates such as "per year" and "hertz|Hz". "gigahertz|GHz"
            // also appears in case 18, so the same text can stand in two categories, each with its
            // own position.
            case 7:
                return "millennium;century;decade;year (365 days)|yr;quarter (90 days);two months (60 days);month (30 days);"
                        + "fortnight;week|wk;day|d;hour|h;minute|min;second|s;millisecond|ms;microsecond|µs;nanosecond|ns;"
                        + "picosecond|ps;per year;per month;per week;per day;per hour;per minute;hertz|Hz;kilohertz|kHz;"
                        + "megahertz|MHz;gigahertz|GHz;indiction (15 years);9 years;octaeteris (8 years);septennium (7 years);"
                        + "lustrum (5 years);leap year (366 days);Julian year|a;tropical year;sidereal year;sidereal day;"
                        + "sidereal hour;sidereal minute;sidereal second;synodic month;shake;Planck time";
            // Energy. "newton-metre|N·m" also appears in the Torque list of case 11. Calorie
            // variants differ only in their brackets, as in "calorie (15 °C)" and "calorie (20
            // °C)", so names must be compared whole, not by prefix.
            case 8:
                return "gigajoule|GJ;megajoule|MJ;kilojoule|kJ;joule|J;millijoule|mJ;microjoule|µJ;nanojoule|nJ;picojoule|pJ;"
                        + "femtojoule|fJ;attojoule|aJ;gigacalorie|Gcal;megacalorie|Mcal;kilocalorie|kcal;calorie (IT)|cal;"
                        + "kilocalorie (thermochemical);calorie (thermochemical);calorie (20 °C);calorie (15 °C);calorie (4 °C);"
                        + "calorie (mean);food Calorie|Cal;megaelectronvolt|MeV;kiloelectronvolt|keV;electronvolt|eV;gigawatt-hour|GWh;"
                        + "megawatt-hour|MWh;kilowatt-hour|kWh;watt-hour|Wh;kilowatt-second;watt-second;newton-metre|N·m;"
                        + "horsepower-hour;metric horsepower-hour;British thermal unit (IT)|BTU;BTU (39 °F);BTU (59 °F);"
                        + "BTU (60 °F);BTU (ISO);BTU (thermochemical);BTU (mean);therm (EC);therm (US);therm (IT);thermie;"
                        + "barrel of oil equivalent;tonne of oil equivalent;thousand cubic metres of natural gas;cubic foot of natural gas;"
                        + "quad;megaton of TNT;kiloton of TNT;ton of TNT;erg;gram-force metre;gram-force centimetre;kilogram-force metre;"
                        + "kilogram-force centimetre;kilopond metre;foot-pound|ft·lbf;inch-pound|in·lbf;inch-ounce;foot-poundal;"
                        + "hartree|Eₕ;rydberg|Ry;litre-atmosphere;US gallon-atmosphere;imperial gallon-atmosphere;Celsius heat unit";
            // Power. Many units come in runs of three, in the order per hour, per minute, per
            // second, as in "joule per hour;joule per minute;joule per second". Only some entries
            // in a run carry a symbol, as with "BTU per hour|BTU/h".
            case 9:
                return "terawatt|TW;gigawatt|GW;megawatt|MW;kilowatt|kW;hectowatt|hW;decawatt|daW;watt|W;deciwatt|dW;"
                        + "centiwatt|cW;milliwatt|mW;microwatt|µW;nanowatt|nW;horsepower|hp;metric horsepower|PS;electrical horsepower;"
                        + "boiler horsepower;water horsepower;ton of refrigeration;imperial ton of refrigeration;thousand BTU per hour;"
                        + "BTU per hour|BTU/h;BTU per minute;BTU per second;joule per hour;joule per minute;joule per second;"
                        + "foot-pound per hour;foot-pound per minute;foot-pound per second;kilocalorie per hour;kilocalorie per minute;"
                        + "kilocalorie per second;calorie per hour;calorie per minute;calorie per second;thermochemical calorie per hour;"
                        + "thermochemical calorie per minute;thermochemical calorie per second;megajoule per hour;megajoule per minute;"
                        + "megajoule per second;kilojoule per hour;kilojoule per minute;kilojoule per second;newton-metre per hour;"
                        + "newton-metre per minute;newton-metre per second;millijoule per hour;millijoule per minute;millijoule per second;"
                        + "atmosphere-cubic centimetre per minute;atmosphere-cubic centimetre per second;atmosphere-cubic foot per hour;"
                        + "atmosphere-cubic foot per minute;atmosphere-cubic foot per second;square foot of direct radiation";
            // Force. The prefixed newtons run from "exanewton" at position 0 down to "attonewton"
            // at 16, with "newton" itself at 8. The non-metric units start with "tonne-force" at
            // 17.
            case 10:
                return "exanewton|EN;petanewton|PN;teranewton|TN;giganewton|GN;meganewton|MN;kilonewton|kN;hectonewton|hN;"
                        + "decanewton|daN;newton|N;decinewton|dN;centinewton|cN;millinewton|mN;micronewton|µN;nanonewton|nN;"
                        + "piconewton|pN;femtonewton|fN;attonewton|aN;tonne-force;kilogram-force|kgf;gram-force|gf;short ton-force;"
                        + "long ton-force;kip-force;pound-force|lbf;ounce-force|ozf;poundal|pdl;dyne|dyn;pond|p;kilopond|kp;"
                        + "pound-foot per square second;kilogram-weight;joule per metre;joule per centimetre;atomic unit of force";
            // Torque, 18 entries at positions 0 to 17. "newton-metre|N·m" is at position 1 here,
            // separate from its entry in Energy, because positions count within each list only.
            case 11:
                return "kilonewton-metre|kN·m;newton-metre|N·m;newton-centimetre|N·cm;newton-millimetre|N·mm;kilogram-force metre;"
                        + "kilogram-force centimetre;kilogram-force millimetre;gram-force metre;gram-force centimetre;gram-force millimetre;"
                        + "poundal-foot;pound-force foot|lbf·ft;pound-force inch|lbf·in;ounce-force foot;ounce-force inch;"
                        + "dyne-metre;dyne-centimetre;dyne-millimetre";
            // Speed. "speed of light|c" has a one-letter symbol. "130 kilometres per second" shows
            // that a name can begin with digits, so a leading number in a name is part of its
            // text.
            case 12:
                return "kilometre per hour|km/h;kilometre per minute;kilometre per second|km/s;metre per hour;metre per minute;"
                        + "metre per second|m/s;centimetre per hour;centimetre per minute;centimetre per second;mile per hour|mph;"
                        + "mile per minute;mile per second;yard per hour;yard per minute;yard per second;foot per hour;"
                        + "foot per minute;foot per second|ft/s;inch per hour;inch per minute;inch per second;knot|kn;Mach (sea level);"
                        + "speed of light|c;Earth's orbital speed;first cosmic velocity;second cosmic velocity;third cosmic velocity;"
                        + "130 kilometres per second";
            // Acceleration. "16 gₙ" also begins with a digit and uses a subscript character.
            // "galileo|Gal", "milligal|mGal" and "microgal|µGal" form a prefixed run near the end.
            case 13:
                return "kilometre per hour per second;kilometre per minute per second;kilometre per square second;metre per hour per second;"
                        + "metre per minute per second;metre per square second|m/s²;centimetre per hour per second;centimetre per minute per second;"
                        + "centimetre per square second;millimetre per square second;micrometre per square second;mile per hour per second;"
                        + "mile per minute per second;mile per square second;foot per hour per second;foot per minute per second;"
                        + "foot per square second;inch per hour per second;inch per minute per second;inch per square second;"
                        + "knot per minute;knot per second;standard gravity|gₙ;16 gₙ;gravity of Earth;gravity of the Moon;"
                        + "gravity of Mars;galileo|Gal;milligal|mGal;microgal|µGal;Planck acceleration";
            // Fuel consumption holds paired forms, such as per-distance and per-volume, in
            // separate entries. Its bracketed entries include ones with text after the bracket,
            // like "[1/23] inverse". So a '[' at the start does not mean the bracket closes the
            // name.
            case 14:
                return "100 kilometres per litre;litre per 100 kilometres|L/100 km;kilometre per litre|km/L;litre per kilometre;"
                        + "mile per US gallon|mpg;US gallon per mile;mile per imperial gallon;imperial gallon per mile;"
                        + "100 miles per litre;litre per 100 miles;mile per litre;litre per mile;100 kilometres per US gallon;"
                        + "kilometre per US gallon;US gallon per kilometre;100 kilometres per imperial gallon;kilometre per imperial gallon;"
                        + "imperial gallon per kilometre;100 miles per US gallon;US gallon per 100 miles;100 miles per imperial gallon;"
                        + "imperial gallon per 100 miles;100 nautical miles per litre;litre per 100 nautical miles;nautical mile per litre;"
                        + "litre per nautical mile;nautical mile per US gallon;US gallon per nautical mile;nautical mile per imperial gallon;"
                        + "imperial gallon per nautical mile;100 kilometres per kilowatt-hour;kilometre per kilowatt-hour;"
                        + "kilowatt-hour per kilometre;100 miles per kilowatt-hour;mile per kilowatt-hour;kilowatt-hour per mile;"
                        + "[235.2145833];[1/23];[1/26.4];[0.25];[1/23] inverse;[1/26.4] inverse;[0.25] inverse;[0.02701614];"
                        + "[0.02353679];[0.155342784]";
            // Data storage. Case separates bits from bytes: "bit|b" against "byte|B", and
            // "kibibit|Kib" against "kibibyte|KiB". The decimal "kilobyte|kB" and the binary
            // "kibibyte|KiB" stand side by side as distinct entries.
            case 15:
                return "bit|b;byte|B;kibibit|Kib;kibibyte|KiB;kilobyte|kB;mebibit|Mib;mebibyte|MiB;megabyte|MB;gibibit|Gib;"
                        + "gibibyte|GiB;gigabyte|GB;tebibit|Tib;tebibyte|TiB;terabyte|TB;pebibit|Pib;pebibyte|PiB;petabyte|PB;"
                        + "exbibit|Eib;exbibyte|EiB;exabyte|EB;nibble;octet;word (16 bits);double word (32 bits);quad word (64 bits);"
                        + "block (512 bytes)";
            // Data rate. Each decimal rate is followed by its binary one, e.g. "megabit per
            // second|Mbit/s;mebibit per second". Later runs per minute, hour, day, month and year
            // have no symbols.
            case 16:
                return "bit per second|bit/s;byte per second|B/s;kilobit per second|kbit/s;kibibit per second;kilobyte per second|kB/s;"
                        + "kibibyte per second;megabit per second|Mbit/s;mebibit per second;megabyte per second|MB/s;mebibyte per second;"
                        + "gigabit per second|Gbit/s;gibibit per second;gigabyte per second|GB/s;gibibyte per second;terabit per second;"
                        + "tebibit per second;terabyte per second;tebibyte per second;megabyte per minute;mebibyte per minute;"
                        + "gigabyte per minute;gibibyte per minute;terabyte per minute;tebibyte per minute;megabyte per hour;"
                        + "gigabyte per hour;terabyte per hour;petabyte per hour;gigabyte per day;terabyte per day;petabyte per day;"
                        + "terabyte per month;petabyte per month;terabyte per year;petabyte per year";
            // Pressure. The list starts with "atmosphere|atm" and "technical atmosphere|at" before
            // the prefixed pascals from exa to atto. Mercury and water columns carry their
            // reference temperature in brackets, as in "inch of mercury (60 °F)".
            case 17:
                return "atmosphere|atm;technical atmosphere|at;exapascal|EPa;petapascal|PPa;terapascal|TPa;gigapascal|GPa;"
                        + "megapascal|MPa;kilopascal|kPa;hectopascal|hPa;decapascal|daPa;pascal|Pa;decipascal|dPa;centipascal|cPa;"
                        + "millipascal|mPa;micropascal|µPa;nanopascal|nPa;picopascal|pPa;femtopascal|fPa;attopascal|aPa;"
                        + "newton per square metre;newton per square centimetre;newton per square millimetre;kilobar|kbar;"
                        + "bar;millibar|mbar;barye;kilogram-force per square metre;kilogram-force per square centimetre;"
                        + "kilogram-force per square millimetre;pound per square foot|psf;pound per square inch|psi;short ton per square foot;"
                        + "short ton per square inch;long ton per square foot;long ton per square inch;kip per square inch|ksi;"
                        + "poundal per square foot;millimetre of mercury|mmHg;inch of mercury|inHg;millimetre of mercury (60 °F);"
                        + "inch of mercury (60 °F);millimetre of water|mmH₂O;foot of water (39.2 °F);inch of water (39.2 °F);"
                        + "foot of water (60 °F);torr|Torr";
            // Frequency and wavelength. After the prefixed hertz come wavelengths, Compton
            // wavelengths, then angular and rotational rates down to "frame per second|fps".
            // "gigahertz|GHz" and "megahertz|MHz" repeat entries from the Time list.
            case 18:
                return "exahertz|EHz;petahertz|PHz;terahertz|THz;gigahertz|GHz;megahertz|MHz;kilohertz|kHz;hectohertz|hHz;"
                        + "decahertz|daHz;hertz|Hz;decihertz|dHz;centihertz|cHz;millihertz|mHz;microhertz|µHz;nanohertz|nHz;"
                        + "picohertz|pHz;wavelength in megametres;wavelength in kilometres;wavelength in hectometres;wavelength in decametres;"
                        + "wavelength in metres;wavelength in decimetres;wavelength in centimetres;wavelength in millimetres;"
                        + "wavelength in micrometres;wavelength in nanometres;electron Compton wavelength;proton Compton wavelength;"
                        + "neutron Compton wavelength;degree per hour;degree per minute;degree per second;degree per millisecond;"
                        + "radian per hour;radian per minute;radian per second;radian per millisecond;revolution per month;"
                        + "revolution per day;revolution per hour;revolution per minute|rpm;revolution per second;revolution per millisecond;"
                        + "beat per minute|bpm;cycle per second;frame per second|fps";
            // Angle. "turn", "revolution", "cycle" and "circle" are four separate entries at their
            // own positions. The symbols "′" and "″" are the prime characters, not an apostrophe
            // or quotation mark.
            case 19:
                return "degree|°;radian|rad;milliradian|mrad;gradian|gon;sign;turn;revolution;cycle;circle;quadrant;"
                        + "right angle;sextant;hexacontade;hexant;binary degree;hour angle;minute of time;second of time;"
                        + "arcminute|′;arcsecond|″;centesimal minute;centesimal second;octant;point (compass);quarter point;"
                        + "diameter part;NATO mil;Swedish streck;Soviet mil";
            // Density. The bracketed "[6.1023744]" sits at position 15, between "kilogram per
            // cubic foot" and "kilogram per barrel". Removing it would shift every later density
            // unit by one.
            case 20:
                return "tonne per cubic metre;tonne per litre;tonne per barrel;tonne per cubic yard;tonne per thousand cubic feet;"
                        + "tonne per cubic foot;tonne per US gallon;tonne per imperial gallon;kilogram per cubic metre|kg/m³;"
                        + "kilogram per cubic centimetre;kilogram per litre|kg/L;kilogram per millilitre;kilogram per cubic yard;"
                        + "kilogram per thousand cubic feet;kilogram per cubic foot;[6.1023744];kilogram per barrel;kilogram per US gallon;"
                        + "kilogram per imperial gallon;kilogram per US fluid ounce;gram per cubic metre;gram per cubic centimetre|g/cm³;"
                        + "gram per litre|g/L;gram per millilitre;gram per cubic foot;gram per cubic inch;gram per US gallon;"
                        + "gram per imperial gallon;gram per US fluid ounce;milligram per cubic millimetre;milligram per litre|mg/L;"
                        + "milligram per millilitre;short ton per cubic metre;short ton per acre-foot;short ton per cubic yard;"
                        + "short ton per thousand cubic feet;short ton per cubic foot;short ton per barrel;short ton per US gallon;"
                        + "long ton per cubic metre;long ton per acre-foot;long ton per cubic yard;long ton per thousand cubic feet;"
                        + "long ton per cubic foot;long ton per imperial gallon;pound per cubic metre;pound per acre-foot;"
                        + "pound per cubic yard;pound per cubic foot|lb/ft³;pound per cubic inch;pound per barrel;pound per US gallon;"
                        + "pound per imperial gallon;pound per litre;ounce per cubic foot;ounce per cubic inch;ounce per US gallon;"
                        + "ounce per imperial gallon;slug per cubic foot;slug per cubic inch";
            // Mass per area. This is among the longest lists, and most entries have no symbol.
            // Only "kilogram per square metre|kg/m²" and "gram per square metre|g/m²" carry one.
            case 21:
                return "tonne per hectare;tonne per square kilometre;tonne per square decametre;tonne per square metre;"
                        + "tonne per acre;tonne per square mile;tonne per square foot;quintal per hectare;kilogram per hectare;"
                        + "kilogram per square decimetre;kilogram per square hectometre;kilogram per square kilometre;kilogram per are;"
                        + "kilogram per square metre|kg/m²;kilogram per acre;kilogram per square mile;kilogram per square yard;"
                        + "kilogram per thousand square feet;kilogram per square foot;gram per hectare;gram per square metre|g/m²;"
                        + "gram per square centimetre;gram per square millimetre;milligram per square metre;milligram per square centimetre;"
                        + "milligram per square millimetre;short ton per acre;short ton per square mile;short ton per thousand square feet;"
                        + "short ton per hectare;short ton per square kilometre;long ton per acre;long ton per square mile;"
                        + "long ton per thousand square feet;long ton per hectare;long ton per square kilometre;short hundredweight per acre;"
                        + "long hundredweight per acre;short hundredweight per square mile;short hundredweight per thousand square feet;"
                        + "short hundredweight per square foot;bushel (60 lb) per acre;bushel (60 lb) per square mile;bushel (60 lb) per thousand square feet;"
                        + "bushel (60 lb) per hectare;bushel (60 lb) per square metre;pound per acre;pound per square mile;"
                        + "pound per square yard;pound per thousand square feet;pound per square foot;pound per hectare;"
                        + "pound per square kilometre;pound per square metre;ounce per acre;ounce per square yard;ounce per square foot;"
                        + "ounce per square inch;grain per acre;grain per square foot;grain per square inch";
            // Amount of substance, 15 entries. A symbol may itself contain a hyphen, as in
            // "pound-mole|lb-mol", since only '|' and ';' are separators.
            case 22:
                return "megamole|Mmol;kilomole|kmol;hectomole|hmol;mole|mol;millimole|mmol;micromole|µmol;nanomole|nmol;"
                        + "picomole|pmol;femtomole|fmol;attomole|amol;zeptomole|zmol;yoctomole|ymol;pound-mole|lb-mol;gram-molecule;"
                        + "standard cubic metre of gas";
            // Flow rate, the longest list. Units are grouped by volume and then run through time
            // bases, usually from year down to second. A few groups skip steps, as with "barrel
            // per year;barrel per day".
            case 23:
                return "cubic kilometre per year;cubic kilometre per month;cubic kilometre per week;cubic kilometre per day;"
                        + "cubic kilometre per hour;cubic metre per year;cubic metre per month;cubic metre per week;cubic metre per day;"
                        + "cubic metre per hour;cubic metre per minute;cubic metre per second|m³/s;million cubic metres per year;"
                        + "million cubic metres per month;thousand cubic metres per year;thousand cubic metres per month;"
                        + "thousand cubic metres per day;thousand cubic metres per hour;thousand cubic metres per minute;"
                        + "thousand cubic metres per second;tonne of water per year;tonne of water per month;tonne of water per day;"
                        + "tonne of water per hour;tonne of water per minute;tonne of water per second;litre per year;litre per month;"
                        + "litre per day;litre per hour;litre per minute;litre per second;millilitre per day;millilitre per hour;"
                        + "millilitre per minute;millilitre per second;cubic centimetre per day;cubic centimetre per hour;"
                        + "cubic centimetre per minute;cubic centimetre per second;million acre-feet per year;acre-foot per year;"
                        + "acre-foot per month;acre-foot per week;acre-foot per day;acre-foot per hour;acre-foot per minute;"
                        + "acre-foot per second;acre-inch per year;acre-inch per month;acre-inch per day;acre-inch per hour;"
                        + "acre-inch per minute;acre-inch per second;thousand barrels per day;thousand barrels per hour;"
                        + "thousand barrels per second;barrel per year;barrel per day;US gallon per month;US gallon per day;"
                        + "US gallon per hour;US gallon per minute;US gallon per second;imperial gallon per month;imperial gallon per day;"
                        + "imperial gallon per hour;imperial gallon per minute;imperial gallon per second;billion cubic feet per year;"
                        + "billion cubic feet per day;million cubic feet per year;million cubic feet per month;million cubic feet per day;"
                        + "million cubic feet per hour;thousand cubic feet per year;thousand cubic feet per month;thousand cubic feet per day;"
                        + "thousand cubic feet per hour;cubic foot per year;cubic foot per month;cubic foot per day;cubic foot per hour;"
                        + "cubic foot per minute;cubic foot per second;cubic inch per minute;cubic inch per second";
            // Electric charge. Prefixed coulombs from exa to atto, with "coulomb" at position 8.
            // These are followed by CGS, electrochemical and ampere-time units such as
            // "ampere-hour|Ah".
            case 24:
                return "exacoulomb|EC;petacoulomb|PC;teracoulomb|TC;gigacoulomb|GC;megacoulomb|MC;kilocoulomb|kC;hectocoulomb|hC;"
                        + "decacoulomb|daC;coulomb|C;decicoulomb|dC;centicoulomb|cC;millicoulomb|mC;microcoulomb|µC;nanocoulomb|nC;"
                        + "picocoulomb|pC;femtocoulomb|fC;attocoulomb|aC;faraday|F;statcoulomb|statC;franklin|Fr;abcoulomb|abC;"
                        + "EMU of charge;elementary charge|e;ampere-hour|Ah;ampere-minute;ampere-second|As";
            // Magnetic flux. Prefixed webers run from exa down to yocto, with "weber" at position
            // 8. They are followed by "maxwell|Mx" and "statweber".
            case 25:
                return "exaweber|EWb;petaweber|PWb;teraweber|TWb;gigaweber|GWb;megaweber|MWb;kiloweber|kWb;hectoweber|hWb;"
                        + "decaweber|daWb;weber|Wb;deciweber|dWb;centiweber|cWb;milliweber|mWb;microweber|µWb;nanoweber|nWb;"
                        + "picoweber|pWb;femtoweber|fWb;attoweber|aWb;zeptoweber|zWb;yoctoweber|yWb;maxwell|Mx;statweber";
            // Electric current. The ampere run is followed by units written as charge per time,
            // such as "coulomb per second" and "faraday per second".
            case 26:
                return "gigaampere|GA;megaampere|MA;kiloampere|kA;ampere|A;milliampere|mA;microampere|µA;nanoampere|nA;"
                        + "picoampere|pA;abampere|abA;coulomb per hour;coulomb per minute;coulomb per second;biot|Bi;faraday per second;"
                        + "gilbert|Gb;statampere|statA";
            // Luminance. "lambert|L" shares its symbol with "litre|L" in Volume, so symbols alone
            // do not identify a unit across converters.
            case 27:
                return "candela per square metre|cd/m²;candela per square foot;candela per square inch;watt per steradian per square centimetre (555 nm);"
                        + "nit|nt;stilb|sb;candle per square foot;lambert|L;millilambert;foot-lambert|fL;candle per square metre;"
                        + "candela per square centimetre";
            // Illuminance. "kilolux|klx" and "lux|lx" lead, and "foot-candle|fc" and "phot|ph" are
            // the other entries with symbols.
            case 28:
                return "kilolux|klx;lux|lx;millilux;microlux;nanolux;phot|ph;nox;lumen per square metre;lumen per square centimetre;"
                        + "lumen per square millimetre;lumen per square yard;lumen per square foot;lumen per square inch;"
                        + "foot-candle|fc;watt per square centimetre (555 nm)";
            // Any code outside -1 to 28, such as -2 or 29, falls here and gets an empty string
            // rather than an exception.
            default:
                return "";
        }
    }
}
