/*
 * Maps numeric country ids to flag drawable resources in a static table built once at class load.
 * Lookups answer either with a nullable Integer or with 0 for an id the table lacks.
 */
package com.raldeno.farfetchshop.utils;

import com.raldeno.farfetchshop.R;

import java.util.HashMap;
import java.util.Map;

public class FlagUtils {

    /**
     * Written only by the static block, so after class initialization every thread sees the full
     * table and nothing changes it. Each id appears once; a repeated put would replace the earlier
     * drawable.
     */
    private static final Map<Integer, Integer> flagsByCountryId = new HashMap<>();

    static {
        // Entries follow drawable names, not ids, so ids jump around. Most lie between 2 and 231,
        // a few are above 300, and 231 comes first because it maps to afghanistan.
        flagsByCountryId.put(231, R.drawable.afghanistan);
        // Ids in that range without an entry, such as 1, 7, 43, 44 and 150 to 152, get null from
        // getFlagResId and 0 from the other two lookups.
        flagsByCountryId.put(2, R.drawable.albania);
        flagsByCountryId.put(3, R.drawable.algeria);
        flagsByCountryId.put(4, R.drawable.american_samoa);
        flagsByCountryId.put(307, R.drawable.andorra);
        flagsByCountryId.put(5, R.drawable.angola);
        flagsByCountryId.put(6, R.drawable.anguilla);
        flagsByCountryId.put(8, R.drawable.antigua_and_barbuda);
        flagsByCountryId.put(9, R.drawable.argentina);
        flagsByCountryId.put(10, R.drawable.armenia);
        flagsByCountryId.put(11, R.drawable.aruba);
        flagsByCountryId.put(12, R.drawable.australia);
        flagsByCountryId.put(13, R.drawable.austria);
        flagsByCountryId.put(14, R.drawable.azerbaijan);
        flagsByCountryId.put(15, R.drawable.bahamas);
        flagsByCountryId.put(16, R.drawable.bahrain);
        flagsByCountryId.put(17, R.drawable.bangladesh);
        flagsByCountryId.put(18, R.drawable.barbados);
        flagsByCountryId.put(19, R.drawable.belarus);
        flagsByCountryId.put(20, R.drawable.belgium);
        flagsByCountryId.put(21, R.drawable.belize);
        flagsByCountryId.put(22, R.drawable.benin);
        flagsByCountryId.put(23, R.drawable.bermuda);
        flagsByCountryId.put(24, R.drawable.bhutan);
        flagsByCountryId.put(25, R.drawable.bolivia);
        flagsByCountryId.put(304, R.drawable.bosnia_and_herzegovina);
        flagsByCountryId.put(26, R.drawable.botswana);
        flagsByCountryId.put(28, R.drawable.brazil);
        flagsByCountryId.put(30, R.drawable.brunei);
        flagsByCountryId.put(31, R.drawable.bulgaria);
        flagsByCountryId.put(32, R.drawable.burkina_faso);
        flagsByCountryId.put(33, R.drawable.burundi);
        flagsByCountryId.put(34, R.drawable.cambodia);
        flagsByCountryId.put(35, R.drawable.camaroon);
        flagsByCountryId.put(36, R.drawable.canada);
        flagsByCountryId.put(37, R.drawable.cape_verde);
        flagsByCountryId.put(38, R.drawable.cayman_islands);
        flagsByCountryId.put(39, R.drawable.central_african_republic);
        flagsByCountryId.put(40, R.drawable.chad);
        flagsByCountryId.put(41, R.drawable.chile);
        flagsByCountryId.put(42, R.drawable.china);
        flagsByCountryId.put(45, R.drawable.colombia);
        flagsByCountryId.put(46, R.drawable.comoros);
        flagsByCountryId.put(47, R.drawable.republic_of_the_congo);
        flagsByCountryId.put(49, R.drawable.costa_rica);
        flagsByCountryId.put(50, R.drawable.ivory_coast);
        flagsByCountryId.put(51, R.drawable.croatia);
        flagsByCountryId.put(52, R.drawable.cyprus);
        flagsByCountryId.put(53, R.drawable.czech_republic);
        flagsByCountryId.put(54, R.drawable.denmark);
        flagsByCountryId.put(55, R.drawable.djibouti);
        flagsByCountryId.put(56, R.drawable.dominica);
        flagsByCountryId.put(57, R.drawable.dominican_republic);
        flagsByCountryId.put(58, R.drawable.east_timor);
        flagsByCountryId.put(59, R.drawable.ecuador);
        flagsByCountryId.put(60, R.drawable.egypt);
        flagsByCountryId.put(61, R.drawable.el_salvador);
        flagsByCountryId.put(62, R.drawable.equatorial_guinea);
        flagsByCountryId.put(63, R.drawable.estonia);
        flagsByCountryId.put(64, R.drawable.ethiopia);
        flagsByCountryId.put(65, R.drawable.fareo_islands);
        flagsByCountryId.put(67, R.drawable.falkland_islands);
        flagsByCountryId.put(68, R.drawable.fiji);
        flagsByCountryId.put(69, R.drawable.finland);
        flagsByCountryId.put(70, R.drawable.france);
        flagsByCountryId.put(71, R.drawable.french_guiana);
        flagsByCountryId.put(72, R.drawable.french_polynesia);
        flagsByCountryId.put(74, R.drawable.gabon);
        flagsByCountryId.put(75, R.drawable.gambia);
        flagsByCountryId.put(76, R.drawable.georgia);
        flagsByCountryId.put(77, R.drawable.germany);
        flagsByCountryId.put(78, R.drawable.ghana);
        flagsByCountryId.put(79, R.drawable.gibraltar);
        flagsByCountryId.put(80, R.drawable.greece);
        flagsByCountryId.put(81, R.drawable.greenland);
        flagsByCountryId.put(82, R.drawable.granada);
        flagsByCountryId.put(83, R.drawable.guadeloupe);
        flagsByCountryId.put(84, R.drawable.guam);
        flagsByCountryId.put(85, R.drawable.guatemala);
        flagsByCountryId.put(86, R.drawable.guernsey);
        flagsByCountryId.put(87, R.drawable.guinea);
        flagsByCountryId.put(88, R.drawable.guinea_bissau);
        flagsByCountryId.put(89, R.drawable.guyana);
        flagsByCountryId.put(90, R.drawable.haiti);
        flagsByCountryId.put(92, R.drawable.honduras);
        flagsByCountryId.put(93, R.drawable.hong_kong);
        flagsByCountryId.put(94, R.drawable.hungary);
        flagsByCountryId.put(95, R.drawable.iceland);
        flagsByCountryId.put(96, R.drawable.india);
        flagsByCountryId.put(97, R.drawable.indonesia);
        flagsByCountryId.put(310, R.drawable.iraq);
        flagsByCountryId.put(98, R.drawable.ireland);
        flagsByCountryId.put(100, R.drawable.israel);
        flagsByCountryId.put(101, R.drawable.italy);
        flagsByCountryId.put(102, R.drawable.jamaica);
        flagsByCountryId.put(103, R.drawable.japan);
        flagsByCountryId.put(104, R.drawable.jersey);
        flagsByCountryId.put(105, R.drawable.jordan);
        flagsByCountryId.put(106, R.drawable.kazakhstan);
        flagsByCountryId.put(107, R.drawable.kenya);
        flagsByCountryId.put(108, R.drawable.kiribati);
        flagsByCountryId.put(109, R.drawable.south_korea);
        flagsByCountryId.put(311, R.drawable.kosovo);
        flagsByCountryId.put(110, R.drawable.kuwait);
        flagsByCountryId.put(111, R.drawable.kyrgyzstan);
        flagsByCountryId.put(112, R.drawable.laos);
        flagsByCountryId.put(113, R.drawable.latvia);
        flagsByCountryId.put(114, R.drawable.lebanon);
        flagsByCountryId.put(115, R.drawable.lesotho);
        flagsByCountryId.put(116, R.drawable.liberia);
        flagsByCountryId.put(117, R.drawable.liechtenstein);
        flagsByCountryId.put(118, R.drawable.lithuania);
        flagsByCountryId.put(119, R.drawable.luxembourg);
        flagsByCountryId.put(120, R.drawable.macau);
        flagsByCountryId.put(121, R.drawable.madagascar);
        flagsByCountryId.put(122, R.drawable.malawi);
        flagsByCountryId.put(123, R.drawable.malaysia);
        flagsByCountryId.put(124, R.drawable.maldives);
        flagsByCountryId.put(125, R.drawable.mali);
        flagsByCountryId.put(126, R.drawable.malta);
        flagsByCountryId.put(127, R.drawable.marshall_islands);
        flagsByCountryId.put(128, R.drawable.martinique);
        flagsByCountryId.put(129, R.drawable.mauritania);
        flagsByCountryId.put(130, R.drawable.mauritius);
        flagsByCountryId.put(131, R.drawable.mexico);
        flagsByCountryId.put(132, R.drawable.fs_of_micronesia);
        flagsByCountryId.put(133, R.drawable.moldova);
        flagsByCountryId.put(134, R.drawable.monaco);
        flagsByCountryId.put(135, R.drawable.mongolia);
        flagsByCountryId.put(302, R.drawable.montenegro);
        flagsByCountryId.put(136, R.drawable.montserrat);
        flagsByCountryId.put(137, R.drawable.morocco);
        flagsByCountryId.put(138, R.drawable.mozambique);
        flagsByCountryId.put(139, R.drawable.myanmar);
        flagsByCountryId.put(140, R.drawable.namibia);
        flagsByCountryId.put(141, R.drawable.nauru);
        flagsByCountryId.put(142, R.drawable.nepal);
        flagsByCountryId.put(143, R.drawable.netherland_antilles);
        flagsByCountryId.put(144, R.drawable.netherlands);
        flagsByCountryId.put(146, R.drawable.new_zealand);
        flagsByCountryId.put(147, R.drawable.nicaragua);
        flagsByCountryId.put(148, R.drawable.niger);
        flagsByCountryId.put(149, R.drawable.nigeria);
        flagsByCountryId.put(153, R.drawable.norway);
        flagsByCountryId.put(154, R.drawable.oman);
        flagsByCountryId.put(155, R.drawable.pakistan);
        flagsByCountryId.put(156, R.drawable.palau);
        flagsByCountryId.put(157, R.drawable.panama);
        flagsByCountryId.put(159, R.drawable.papua_new_guinea);
        flagsByCountryId.put(160, R.drawable.paraguay);
        flagsByCountryId.put(161, R.drawable.peru);
        flagsByCountryId.put(162, R.drawable.philippines);
        flagsByCountryId.put(164, R.drawable.poland);
        flagsByCountryId.put(165, R.drawable.portugal);
        flagsByCountryId.put(166, R.drawable.puerto_rico);
        flagsByCountryId.put(167, R.drawable.qatar);
        flagsByCountryId.put(303, R.drawable.republic_of_macedonia);
        flagsByCountryId.put(168, R.drawable.reunion);
        flagsByCountryId.put(169, R.drawable.romania);
        flagsByCountryId.put(170, R.drawable.russian_federation);
        flagsByCountryId.put(171, R.drawable.rwanda);
        flagsByCountryId.put(172, R.drawable.saint_kitts_and_nevis);
        flagsByCountryId.put(173, R.drawable.saint_lucia);
        flagsByCountryId.put(174, R.drawable.samoa);
        flagsByCountryId.put(175, R.drawable.san_marino);
        flagsByCountryId.put(176, R.drawable.sao_tome_and_principe);
        flagsByCountryId.put(177, R.drawable.saudi_arabia);
        flagsByCountryId.put(178, R.drawable.senegal);
        flagsByCountryId.put(301, R.drawable.serbia);
        flagsByCountryId.put(179, R.drawable.seychelles);
        flagsByCountryId.put(180, R.drawable.sierra_leone);
        flagsByCountryId.put(181, R.drawable.singapore);
        flagsByCountryId.put(182, R.drawable.slovakia);
        flagsByCountryId.put(183, R.drawable.slovenia);
        flagsByCountryId.put(184, R.drawable.solomon_islands);
        flagsByCountryId.put(185, R.drawable.somalia);
        flagsByCountryId.put(186, R.drawable.south_africa);
        flagsByCountryId.put(187, R.drawable.spain);
        // 305 has its own drawable, separate from 187, and sits here only because of the name
        // order.
        flagsByCountryId.put(305, R.drawable.canary_islands);
        flagsByCountryId.put(188, R.drawable.sri_lanka);
        flagsByCountryId.put(189, R.drawable.st_helena);
        flagsByCountryId.put(190, R.drawable.st_pierre_and_miquelon);
        flagsByCountryId.put(191, R.drawable.saint_vincent_grenadines);
        flagsByCountryId.put(192, R.drawable.sudan);
        flagsByCountryId.put(193, R.drawable.suriname);
        flagsByCountryId.put(194, R.drawable.svalbard_and_jan_mayen_islands);
        flagsByCountryId.put(195, R.drawable.swaziland);
        flagsByCountryId.put(196, R.drawable.sweden);
        flagsByCountryId.put(197, R.drawable.switzerland);
        flagsByCountryId.put(309, R.drawable.syria);
        flagsByCountryId.put(199, R.drawable.tajikistan);
        flagsByCountryId.put(200, R.drawable.tanzania);
        flagsByCountryId.put(201, R.drawable.thailand);
        flagsByCountryId.put(202, R.drawable.togo);
        flagsByCountryId.put(204, R.drawable.tonga);
        flagsByCountryId.put(205, R.drawable.trinidad_and_tobago);
        flagsByCountryId.put(206, R.drawable.tunisia);
        flagsByCountryId.put(207, R.drawable.turkey);
        flagsByCountryId.put(208, R.drawable.turkmenistan);
        flagsByCountryId.put(209, R.drawable.turks_and_caicos_islands);
        flagsByCountryId.put(210, R.drawable.tuvalu);
        flagsByCountryId.put(211, R.drawable.united_arab_emirates);
        flagsByCountryId.put(213, R.drawable.uganda);
        flagsByCountryId.put(214, R.drawable.ukraine);
        flagsByCountryId.put(215, R.drawable.united_kingdom);
        flagsByCountryId.put(216, R.drawable.united_states);
        flagsByCountryId.put(217, R.drawable.uruguay);
        flagsByCountryId.put(218, R.drawable.uzbekistan);
        flagsByCountryId.put(219, R.drawable.vanuatu);
        flagsByCountryId.put(220, R.drawable.vatican_city);
        flagsByCountryId.put(221, R.drawable.venezuela);
        flagsByCountryId.put(222, R.drawable.vietnam);
        flagsByCountryId.put(223, R.drawable.virgin_islands_british);
        flagsByCountryId.put(224, R.drawable.virgin_islands_us);
        flagsByCountryId.put(226, R.drawable.western_sahara);
        flagsByCountryId.put(227, R.drawable.yemen);
        flagsByCountryId.put(229, R.drawable.zambia);
        flagsByCountryId.put(230, R.drawable.zimbabwe);
        // 999 maps to the international drawable and is the one key far outside the rest.
        flagsByCountryId.put(999, R.drawable.international);
    }

    /** The flag drawable of the country, null for an unknown id. */
    public static Integer getFlagResId(int countryId) {
        return flagsByCountryId.get(countryId);
    }

    /** The flag drawable of the country, 0 for an unknown id. */
    public static int getFlagResource(int countryId) {
        // The Integer from getFlagNameForCountryId is never null, so unboxing it cannot throw.
        return getFlagNameForCountryId(countryId);
    }

    /**
     * Returns the drawable resource id, with 0 for a missing id; Android never assigns 0 to a
     * resource, so callers can test for it.
     */
    public static Integer getFlagNameForCountryId(int countryId) {
        Integer resourceId = flagsByCountryId.get(countryId);
        return resourceId != null ? resourceId : 0;
    }
}
