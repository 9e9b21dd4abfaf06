/*
 * Builds a lookup table from short lowercase keys to relative asset paths of the form
 * "Category/Display Name_number". A single method fills a fresh HashMap with literal pairs and
 * hands it back, with no fields and no state shared between calls. Because the same key is put
 * more than once for some characters that sit in two categories, the order of the put calls
 * decides which path a key finally maps to. Callers look up a key and get a path string, or null
 * from HashMap.get when the key is absent.
 */
package com.ixlabex.android.voki;

import java.util.HashMap;

/**
 * Has no fields and no constructor logic, so any instance gives identical results and instances
 * can be created freely; the table is rebuilt on every call rather than cached.
 */
public class Helper {

	/*******
	 * 		The stings are actual paths of purchased characters.
			Do not change it
			Assign key as per your preference

	********/

	public HashMap<String, String> pathsOfPurchasedCharacters(){

		// A new map is allocated per call, so the caller owns the result and may change it without
		// affecting later calls. The default HashMap capacity grows by rehashing as roughly three
		// hundred entries are added, and iteration order is unspecified, so callers must not rely
		// on entries coming back grouped by category.
		HashMap<String, String> paths = new HashMap<String, String>();

		// Keys follow one pattern: the display name lowercased, spaces dropped, and the trailing
		// number kept. For example "Capuchin Monkey_1067" becomes "capuchinmonkey_1067". Values
		// keep the original capitals and spaces and use "/" between category and name.
		paths.put("amber_1380", "3D/Amber_1380");
		paths.put("angela_754", "3D/Angela_754");
		paths.put("erik_2261", "3D/Erik_2261");
		paths.put("ginger_2014", "3D/Ginger_2014");
		paths.put("juliette_76", "3D/Juliette_76");
		paths.put("lilly_1302", "3D/Lilly_1302");
		paths.put("tom_77", "3D/Tom_77");
		// From here the top folder changes from "3D" to "Animals". Keys carry no category, so two
		// categories holding the same name and number produce the same key.
		paths.put("apollo_316", "Animals/Apollo_316");
		// "bat_790" is put again later with a Monsters path. HashMap.put replaces the earlier
		// value, so the map returned holds "Monsters/Bat_790" for this key and this Animals path
		// is not reachable through the key.
		paths.put("bat_790", "Animals/Bat_790");
		// Overwritten later by the Randoms entry for the same key, so the final value is
		// "Randoms/Bumble_892".
		paths.put("bumble_892", "Animals/Bumble_892");
		paths.put("capuchinmonkey_1067", "Animals/Capuchin Monkey_1067");
		paths.put("chester_505", "Animals/Chester_505");
		paths.put("dash_406", "Animals/Dash_406");
		paths.put("earlbear_672", "Animals/Earl Bear_672");
		paths.put("electricsheep_680", "Animals/Electric Sheep_680");
		paths.put("fran_404", "Animals/Fran_404");
		paths.put("harry_228", "Animals/Harry_228");
		// Replaced later by the Monsters entry, so lookups of "jaws_92" give "Monsters/Jaws_92".
		paths.put("jaws_92", "Animals/Jaws_92");
		paths.put("johnsonsnail_678", "Animals/Johnson Snail_678");
		paths.put("koalakiku_934", "Animals/Koala Kiku_934");
		paths.put("maddiepanda_732", "Animals/Maddie Panda_732");
		paths.put("squeaks_412", "Animals/Squeaks_412");
		// The Holiday block puts the same key again further down, and that later put wins, so
		// "turkey_110" ends up mapping to "Holiday/Turkey_110".
		paths.put("turkey_110", "Animals/Turkey_110");
		paths.put("wilbur_405", "Animals/Wilbur_405");
		paths.put("aiko_217", "Anime/Aiko_217");
		paths.put("akira_1083", "Anime/Akira_1083");
		paths.put("anna_473", "Anime/Anna_473");
		paths.put("dai_475", "Anime/Dai_475");
		paths.put("hiro_214", "Anime/Hiro_214");
		paths.put("kai_472", "Anime/Kai_472");
		paths.put("kasumi_215", "Anime/Kasumi_215");
		paths.put("kentaro_1064", "Anime/Kentaro_1064");
		paths.put("mika_216", "Anime/Mika_216");
		paths.put("nari_208", "Anime/Nari_208");
		paths.put("sakura_486", "Anime/Sakura_486");
		paths.put("yuri_476", "Anime/Yuri_476");
		paths.put("beachdude_283", "Beach/Beach Dude_283");
		paths.put("beachkid_284", "Beach/Beach Kid_284");
		paths.put("lifeguardvince_286", "Beach/Lifeguard Vince_286");
		paths.put("scubastephanie_285", "Beach/Scuba Stephanie_285");
		// Cat entries keep the display spelling in both key and value, so a lookup must use these
		// exact strings; nothing here corrects or normalises spelling.
		paths.put("abysinian_2587", "Cats/Abysinian_2587");
		paths.put("birman_2586", "Cats/Birman_2586");
		paths.put("kitcat_225", "Cats/Kit Cat_225");
		paths.put("mainecoon_2588", "Cats/Mainecoon_2588");
		paths.put("persian_2582", "Cats/Persian_2582");
		paths.put("pixie_411", "Cats/Pixie_411");
		paths.put("ragdoll_2650", "Cats/Ragdoll_2650");
		paths.put("scottishfold_2644", "Cats/Scottishfold_2644");
		paths.put("siamese_2645", "Cats/Siamese_2645");
		// Classic characters all sit in one folder; the lowercase key still mirrors each display
		// name exactly.
		paths.put("abdul_3370", "Classic/Abdul_3370");
		// This key adds a third segment after the number, so the pattern is not always
		// name_number. Any caller that splits keys on "_" should expect more than two parts.
		paths.put("abdul_3370_khrab", "Classic/Abdul_3370_khrab");
		paths.put("abigail_3281", "Classic/Abigail_3281");
		paths.put("aneesa_2469", "Classic/Aneesa_2469");
		paths.put("ashley_1105", "Classic/Ashley_1105");
		paths.put("beth_2081", "Classic/Beth_2081");
		paths.put("brenda_108", "Classic/Brenda_108");
		paths.put("bryan_103", "Classic/Bryan_103");
		paths.put("bryson_2931", "Classic/Bryson_2931");
		paths.put("carson_104", "Classic/Carson_104");
		paths.put("chloe_107", "Classic/Chloe_107");
		paths.put("dana_156", "Classic/Dana_156");
		paths.put("diane_55", "Classic/Diane_55");
		paths.put("douglas_58", "Classic/Douglas_58");
		paths.put("dylan_157", "Classic/Dylan_157");
		paths.put("eddie_3026", "Classic/Eddie_3026");
		paths.put("edward_70", "Classic/Edward_70");
		paths.put("eva_2766", "Classic/Eva_2766");
		paths.put("gena_2300", "Classic/Gena_2300");
		paths.put("grandma_420", "Classic/Grandma_420");
		paths.put("grandpa_418", "Classic/Grandpa_418");
		paths.put("hector_3377", "Classic/Hector_3377");
		paths.put("huny_715", "Classic/Huny_715");
		paths.put("jack_69", "Classic/Jack_69");
		paths.put("jada_2015", "Classic/Jada_2015");
		paths.put("jane_1321", "Classic/Jane_1321");
		paths.put("jenny_60", "Classic/Jenny_60");
		paths.put("jesse_56", "Classic/Jesse_56");
		paths.put("jiho_634", "Classic/Jiho_634");
		paths.put("jill_68", "Classic/Jill_68");
		paths.put("jiny_636", "Classic/Jiny_636");
		paths.put("joan_54", "Classic/Joan_54");
		paths.put("kayla_3314", "Classic/Kayla_3314");
		paths.put("kenton_3081", "Classic/Kenton_3081");
		paths.put("knox_3075", "Classic/Knox_3075");
		paths.put("kyle_71", "Classic/Kyle_71");
		paths.put("leandro_3092", "Classic/Leandro_3092");
		paths.put("meagan_3372", "Classic/Meagan_3372");
		paths.put("mina_616", "Classic/Mina_616");
		paths.put("misaki_194", "Classic/Misaki_194");
		paths.put("miso_641", "Classic/Miso_641");
		paths.put("nick_57", "Classic/Nick_57");
		paths.put("nicole_53", "Classic/Nicole_53");
		paths.put("pete_59", "Classic/Pete_59");
		paths.put("rachel_62", "Classic/Rachel_62");
		paths.put("robin_3174", "Classic/Robin_3174");
		paths.put("roger_72", "Classic/Roger_72");
		paths.put("rosana_61", "Classic/Rosana_61");
		paths.put("sharon_1296", "Classic/Sharon_1296");
		paths.put("skyler_586", "Classic/Skyler_586");
		paths.put("stephie_656", "Classic/Stephie_656");
		paths.put("suki_1484", "Classic/Suki_1484");
		paths.put("takumi_188", "Classic/Takumi_188");
		paths.put("tammy_63", "Classic/Tammy_63");
		paths.put("vanessa_1287", "Classic/Vanessa_1287");
		paths.put("yuni_629", "Classic/Yuni_629");
		// Each category is written as a contiguous run of puts. Adding a character means one more
		// put with a key built the same way, and it must not reuse an existing key unless the
		// intent is to replace that entry.
		paths.put("falcomon_2534", "Digimon/Falcomon_2534");
		paths.put("gaomon_2530", "Digimon/Gaomon_2530");
		paths.put("kamemon_2505", "Digimon/Kamemon_2505");
		paths.put("keenan_2544", "Digimon/Keenan_2544");
		paths.put("kudamon_2538", "Digimon/Kudamon_2538");
		paths.put("lalamon_2498", "Digimon/Lalamon_2498");
		paths.put("masaru_2418", "Digimon/Masaru_2418");
		paths.put("sampson_2535", "Digimon/Sampson_2535");
		paths.put("thomas_2540", "Digimon/Thomas_2540");
		paths.put("yoshi_2539", "Digimon/Yoshi_2539");
		// Multi-word breeds lose their spaces only in the key. "Airedale Terrier_2443" maps from
		// "airedaleterrier_2443".
		paths.put("airedaleterrier_2443", "Dogs/Airedale Terrier_2443");
		paths.put("akitainu_2455", "Dogs/Akita Inu_2455");
		paths.put("alaskanmalamute_2453", "Dogs/Alaskan Malamute_2453");
		paths.put("bassethound_2454", "Dogs/Basset Hound_2454");
		paths.put("beagle_2436", "Dogs/Beagle_2436");
		paths.put("bostonterrier_2730", "Dogs/Boston Terrier_2730");
		paths.put("boxer_2467", "Dogs/Boxer_2467");
		paths.put("cockerspaniel_2427", "Dogs/Cocker Spaniel_2427");
		paths.put("dalmatian_2518", "Dogs/Dalmatian_2518");
		paths.put("dobermanpinscher_2513", "Dogs/Doberman Pinscher_2513");
		paths.put("dusty_403", "Dogs/Dusty_403");
		paths.put("germanshepherd_2205", "Dogs/German Shepherd_2205");
		paths.put("greatdane_2711", "Dogs/Great Dane_2711");
		paths.put("littlebritain_2386", "Dogs/Little Britain_2386");
		paths.put("miniatureschnauzer_2689", "Dogs/Miniature Schnauzer_2689");
		paths.put("mokedog_1045", "Dogs/Moke Dog_1045");
		paths.put("pomeranian_2383", "Dogs/Pomeranian_2383");
		paths.put("poodle_2554", "Dogs/Poodle_2554");
		paths.put("rottweiler_2517", "Dogs/Rottweiler_2517");
		paths.put("saintbernard_2512", "Dogs/Saint Bernard_2512");
		paths.put("schipperke_2536", "Dogs/Schipperke_2536");
		paths.put("sparky_218", "Dogs/Sparky_218");
		paths.put("winston_1051", "Dogs/Winston_1051");
		paths.put("yorkshireterrier_2623", "Dogs/Yorkshire Terrier_2623");
		paths.put("cheryl_1196", "Edgy/Cheryl_1196");
		paths.put("elise_771", "Edgy/Elise_771");
		paths.put("layne_763", "Edgy/Layne_763");
		paths.put("nitro_835", "Edgy/Nitro_835");
		paths.put("pink_891", "Edgy/Pink_891");
		paths.put("todd_1227", "Edgy/Todd_1227");
		// The trailing numbers are copied unchanged from value to key, whatever their size, so
		// keys in this block are longer but follow the same rule.
		paths.put("evilqueen_27096", "Fantasy/Evil Queen_27096");
		paths.put("fairy_26969", "Fantasy/Fairy_26969");
		paths.put("genie_27304", "Fantasy/Genie_27304");
		paths.put("gnome_27189", "Fantasy/Gnome_27189");
		paths.put("jester_27061", "Fantasy/Jester_27061");
		paths.put("knight_26877", "Fantasy/Knight_26877");
		paths.put("mermaid_27370", "Fantasy/Mermaid_27370");
		paths.put("prince_26346", "Fantasy/Prince_26346");
		paths.put("princess_25515", "Fantasy/Princess_25515");
		paths.put("unicorn_26949", "Fantasy/Unicorn_26949");
		// Each of these pairs differs only by "man" or "woman" in the key, which keeps them
		// distinct.
		paths.put("africanman_31238", "Folk/African Man_31238");
		paths.put("africanwoman_31258", "Folk/African Woman_31258");
		paths.put("bedouinman_33248", "Folk/Bedouin Man_33248");
		paths.put("bedouinwoman_33246", "Folk/Bedouin Woman_33246");
		paths.put("chineseman_31288", "Folk/Chinese Man_31288");
		paths.put("chinesewoman_31323", "Folk/Chinese Woman_31323");
		paths.put("germanman_31365", "Folk/German Man_31365");
		paths.put("germanwoman_31576", "Folk/German Woman_31576");
		paths.put("indianman_31593", "Folk/Indian Man_31593");
		paths.put("indianwoman_28332", "Folk/Indian Woman_28332");
		paths.put("inuitman_32995", "Folk/Inuit Man_32995");
		paths.put("inuitwoman_28548", "Folk/Inuit Woman_28548");
		paths.put("japaneseman_32917", "Folk/Japanese Man_32917");
		paths.put("japanesewoman_32920", "Folk/Japanese Woman_32920");
		paths.put("koreanman_33815", "Folk/Korean Man_33815");
		paths.put("koreanwoman_33719", "Folk/Korean Woman_33719");
		paths.put("mexicanman_33901", "Folk/Mexican Man_33901");
		paths.put("mexicanwoman_33885", "Folk/Mexican Woman_33885");
		paths.put("nativeamericanman_34002", "Folk/Native American Man_34002");
		paths.put("nativeamericanwoman_34271", "Folk/Native American Woman_34271");
		paths.put("russianman_31748", "Folk/Russian Man_31748");
		paths.put("russianwoman_31769", "Folk/Russian Woman_31769");
		paths.put("spanishman_33199", "Folk/Spanish Man_33199");
		paths.put("spanishwoman_33212", "Folk/Spanish Woman_33212");
		// Holiday entries come after Animals, so any key shared with Animals takes its Holiday
		// value.
		paths.put("alvar_2448", "Holiday/Alvar_2448");
		paths.put("alvina_2444", "Holiday/Alvina_2444");
		paths.put("drummerboy_408", "Holiday/Drummer Boy_408");
		paths.put("easterbunny_183", "Holiday/Easter Bunny_183");
		paths.put("easteregg_184", "Holiday/Easter Egg_184");
		paths.put("elf_386", "Holiday/Elf_386");
		paths.put("gingerman_409", "Holiday/Ginger Man_409");
		paths.put("happyheart_154", "Holiday/Happy Heart_154");
		// Also put under Randoms further down. The Randoms put runs last, so "kaya_2402" finally
		// maps to "Randoms/Kaya_2402".
		paths.put("kaya_2402", "Holiday/Kaya_2402");
		paths.put("leprechaun_172", "Holiday/Leprechaun_172");
		// Punctuation stays in the key: only spaces are removed and letters lowercased, giving
		// "mrs.claus_950" from "Mrs. Claus_950".
		paths.put("mrs.claus_950", "Holiday/Mrs. Claus_950");
		paths.put("pilgrimman_941", "Holiday/Pilgrim Man_941");
		paths.put("pilgrimwoman_942", "Holiday/Pilgrim Woman_942");
		paths.put("pumpkin_100", "Holiday/Pumpkin_100");
		paths.put("rudolph_956", "Holiday/Rudolph_956");
		paths.put("santatoo_382", "Holiday/Santa Too_382");
		paths.put("santa_109", "Holiday/Santa_109");
		paths.put("scrooge_396", "Holiday/Scrooge_396");
		paths.put("snowman_102", "Holiday/Snowman_102");
		paths.put("stpattydana_171", "Holiday/St Patty Dana_171");
		paths.put("stpattydylan_170", "Holiday/St Patty Dylan_170");
		// Second put for "turkey_110". It replaces the Animals value set earlier, and this one is
		// what callers receive.
		paths.put("turkey_110", "Holiday/Turkey_110");
		paths.put("valentinedana_106", "Holiday/Valentine Dana_106");
		paths.put("valentinedylan_105", "Holiday/Valentine Dylan_105");
		paths.put("xmastree_946", "Holiday/Xmas Tree_946");
		paths.put("alienprime_90", "Monsters/Alien Prime_90");
		// Replaces the Animals value for "bat_790". No later put uses this key, so this Monsters
		// path is final.
		paths.put("bat_790", "Monsters/Bat_790");
		paths.put("bones_97", "Monsters/Bones_97");
		paths.put("dracula_93", "Monsters/Dracula_93");
		paths.put("dragon_94", "Monsters/Dragon_94");
		paths.put("frankenstein_95", "Monsters/Frankenstein_95");
		// This key and "ghost_793", "witch_799" and "wizard_798" below are all put again in the
		// Randoms block. For those four the Randoms paths win, while "jaws_92" here keeps its
		// Monsters value.
		paths.put("friendlyghost_477", "Monsters/Friendly Ghost_477");
		paths.put("ghost_793", "Monsters/Ghost_793");
		// Overwrites the Animals path for "jaws_92"; this is the last put for that key.
		paths.put("jaws_92", "Monsters/Jaws_92");
		paths.put("pirate_96", "Monsters/Pirate_96");
		paths.put("werewolf_98", "Monsters/Werewolf_98");
		paths.put("witch_799", "Monsters/Witch_799");
		paths.put("wizard_798", "Monsters/Wizard_798");
		paths.put("zombie_99", "Monsters/Zombie_99");
		paths.put("toonbam_1310", "Oddballs/Toon Bam_1310");
		paths.put("tooncam_1304", "Oddballs/Toon Cam_1304");
		paths.put("toonpam_1309", "Oddballs/Toon Pam_1309");
		paths.put("toonsam_1214", "Oddballs/Toon Sam_1214");
		paths.put("toontam_1283", "Oddballs/Toon Tam_1283");
		// The folder name is uppercase here, unlike the other categories. Values are used exactly
		// as written, so the case must be kept as shown.
		paths.put("angelamerkel_13791", "POLITICS/Angela Merkel_13791");
		paths.put("barackobama_2904", "POLITICS/Barack Obama_2904");
		paths.put("billclinton_773", "POLITICS/Bill Clinton_773");
		paths.put("davidcameron_13753", "POLITICS/David Cameron_13753");
		paths.put("donaldtrump_35899", "POLITICS/Donald Trump_35899");
		paths.put("francoishollande_24636", "POLITICS/Francois Hollande_24636");
		paths.put("gwbush_167", "POLITICS/GW Bush_167");
		paths.put("hillaryclinton_646", "POLITICS/Hillary Clinton_646");
		paths.put("joebiden_1469", "POLITICS/Joe Biden_1469");
		paths.put("johnkerry_596", "POLITICS/John Kerry_596");
		paths.put("johnmccain_640", "POLITICS/John McCain_640");
		paths.put("juliagillard_24393", "POLITICS/Julia Gillard_24393");
		paths.put("junichirokoizumi_301", "POLITICS/Junichiro Koizumi_301");
		paths.put("mittromney_788", "POLITICS/Mitt Romney_788");
		paths.put("nicolassarkozy_13788", "POLITICS/Nicolas Sarkozy_13788");
		paths.put("ronaldreagan_760", "POLITICS/Ronald Reagan_760");
		paths.put("sarahpalin_3461", "POLITICS/Sarah Palin_3461");
		paths.put("silvioberlusconi_13824", "POLITICS/Silvio Berlusconi_13824");
		paths.put("stephenharper_1043", "POLITICS/Stephen Harper_1043");
		paths.put("tonyblair_296", "POLITICS/Tony Blair_296");
		paths.put("vladimirputin_806", "POLITICS/Vladimir Putin_806");
		// Randoms is the last category that repeats keys from earlier blocks. Its puts run after
		// Animals, Holiday and Monsters, so it wins every such clash. The map therefore holds 304
		// distinct keys although 313 puts are made.
		paths.put("alien_481", "Randoms/Alien_481");
		paths.put("astrogeorge_690", "Randoms/AstroGeorge_690");
		// Final put for "bumble_892"; it replaces the Animals value.
		paths.put("bumble_892", "Randoms/Bumble_892");
		paths.put("chucksockpuppet_731", "Randoms/Chuck Sockpuppet_731");
		paths.put("daisy_682", "Randoms/Daisy_682");
		paths.put("densha_1356", "Randoms/Densha_1356");
		paths.put("farmerjoe_34710", "Randoms/Farmer Joe_34710");
		paths.put("flower_504", "Randoms/Flower_504");
		// Replaces the Monsters value; the same happens for "ghost_793" on the next line.
		paths.put("friendlyghost_477", "Randoms/Friendly Ghost_477");
		paths.put("ghost_793", "Randoms/Ghost_793");
		paths.put("hollydae_2209", "Randoms/Holly Dae_2209");
		paths.put("hotdog_652", "Randoms/Hotdog_652");
		paths.put("jasper_675", "Randoms/Jasper_675");
		paths.put("joeybabydoll_491", "Randoms/Joey Babydoll_491");
		paths.put("johnnycorn_890", "Randoms/Johnny Corn_890");
		paths.put("karuda_1351", "Randoms/Karuda_1351");
		// Replaces the Holiday value for "kaya_2402".
		paths.put("kaya_2402", "Randoms/Kaya_2402");
		paths.put("llilybabydoll_492", "Randoms/Llily Babydoll_492");
		paths.put("looneylarry_691", "Randoms/Looney Larry_691");
		paths.put("motokai_1384", "Randoms/MotoKai_1384");
		paths.put("muggie_2284", "Randoms/Muggie_2284");
		paths.put("nova_1295", "Randoms/Nova_1295");
		paths.put("obake_1446", "Randoms/Obake_1446");
		paths.put("robot_482", "Randoms/Robot_482");
		paths.put("skully_2166", "Randoms/Skully_2166");
		paths.put("sumowrestler_270", "Randoms/Sumo Wrestler_270");
		paths.put("switch_232", "Randoms/Switch_232");
		paths.put("thingersquincy_2025", "Randoms/Thingers Quincy_2025");
		// These two puts replace the Monsters values for "witch_799" and "wizard_798", which are
		// now final.
		paths.put("witch_799", "Randoms/Witch_799");
		paths.put("wizard_798", "Randoms/Wizard_798");
		paths.put("bashful_273", "Smilies/Bashful_273");
		paths.put("cheerful_271", "Smilies/Cheerful_271");
		paths.put("crazy_272", "Smilies/Crazy_272");
		paths.put("doc_274", "Smilies/Doc_274");
		paths.put("happyface_237", "Smilies/Happy Face_237");
		paths.put("sweety_275", "Smilies/Sweety_275");
		// Symbol names keep their spelling and characters in the key. The "!" two lines down
		// stays, since only spaces are removed.
		paths.put("divisionsymbol_37203", "Symbols/Division Symbol_37203");
		paths.put("dollarsymbol_37205", "Symbols/Dollar Symbol_37205");
		paths.put("exclaimation!symbol_37258", "Symbols/Exclaimation! Symbol_37258");
		paths.put("hashtagsymbol_37260", "Symbols/Hashtag Symbol_37260");
		paths.put("pisymbol_37259", "Symbols/PI Symbol_37259");
		paths.put("peacesymbol_37275", "Symbols/Peace Symbol_37275");
		paths.put("plussymbol_37133", "Symbols/Plus Symbol_37133");
		paths.put("questionmarksymbol_37209", "Symbols/Questionmark Symbol_37209");
		paths.put("subtractionsymbol_37368", "Symbols/Subtraction Symbol_37368");
		paths.put("trebleclefsymbol_37276", "Symbols/Trebleclef Symbol_37276");
		paths.put("cherie_2617", "Toons/Cherie_2617");
		paths.put("melinda_689", "Toons/Melinda_689");
		paths.put("merlin_684", "Toons/Merlin_684");
		paths.put("teendanielle_749", "Toons/Teen Danielle_749");
		paths.put("teenjake_742", "Toons/Teen Jake_742");
		paths.put("teenkevin_736", "Toons/Teen Kevin_736");
		paths.put("teenryan_626", "Toons/Teen Ryan_626");
		paths.put("teenstacey_743", "Toons/Teen Stacey_743");
		paths.put("teenzack_625", "Toons/Teen Zack_625");
		// The key drops the space inside the name, so "Ali G_2666" becomes "alig_2666".
		paths.put("alig_2666", "VIP/Ali G_2666");
		paths.put("borat_2251", "VIP/Borat_2251");
		paths.put("britneyspears_1115", "VIP/Britney Spears_1115");
		paths.put("bruno_2269", "VIP/Bruno_2269");
		// These are the last puts. No key from this block appears earlier, so every value here is
		// final.
		paths.put("abelincoln_431", "World/Abe Lincoln_431");
		paths.put("benfranklin_260", "World/Ben Franklin_260");
		paths.put("buddha_436", "World/Buddha_436");
		paths.put("einstein_150", "World/Einstein_150");
		paths.put("georgewashington_800", "World/George Washington_800");
		paths.put("jesus_434", "World/Jesus_434");
		paths.put("mahatmagandhi_433", "World/Mahatma Gandhi_433");
		paths.put("marieantoinette_128", "World/Marie Antoinette_128");
		paths.put("moses_435", "World/Moses_435");
		paths.put("unclesam_679", "World/Uncle Sam_679");

		// The populated map is returned directly, so each call's caller gets an independent table
		// of 304 entries.
		return paths;
	}
	
	
	
}
