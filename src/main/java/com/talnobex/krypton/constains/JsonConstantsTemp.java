/*
 * Holds a fixed sample of filter definitions as JSON text. The array has five entries, and every
 * one carries content_id, display, fold_level, p_uid, title and type, with type always "v1". The
 * display value picks the kind of control. "number" and "property-search" carry no choices.
 * "checkbox" and "radio" list their options directly. "mul-checkbox" nests its options inside
 * titled groups. Each option pairs a shown title with a v_uid.
 */
package com.talnobex.krypton.constains;

/**
 * The class declares no constructor or methods. Its one member is read statically and must be
 * parsed by the caller before use.
 */
public class JsonConstantsTemp {

    /**
     * The field is public, static and not final, so any code can replace the text at run time.
     * Value types vary: content_id is an empty string in the first two entries and a number (8,
     * 12, 0) in the rest, while every v_uid is a string even when numeric, such as "20".
     * fold_level takes the values 0, 1 and 2. In the mul-checkbox entry, the two groups titled 枪械
     * repeat the same option titles but differ in v_uid (gun11 versus gun1), so only v_uid tells
     * them apart. The group sizes are 8, 5, 5, 1 and 11 options.
     */
    public static String FILTER_PROPERTY_JSON = "" +
            "[\n" +
            "    {\n" +
            "        \"content_id\": \"\",\n" +
            "        \"display\": \"number\",\n" +
            "        \"fold_level\": 0,\n" +
            "        \"p_uid\": \"hero\",\n" +
            "        \"title\": \"英雄数\",\n" +
            "        \"type\": \"v1\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"content_id\": \"\",\n" +
            "        \"display\": \"property-search\",\n" +
            "        \"fold_level\": 0,\n" +
            "        \"p_uid\": \"hero\",\n" +
            "        \"title\": \"英雄数\",\n" +
            "        \"type\": \"v1\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"content_id\": 8,\n" +
            "        \"display\": \"mul-checkbox\",\n" +
            "        \"fold_level\": 1,\n" +
            "        \"groups\": [\n" +
            "            {\n" +
            "                \"options\": [\n" +
            "                    {\n" +
            "                        \"title\": \"角色1\",\n" +
            "                        \"v_uid\": \"id1\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"角色2\",\n" +
            "                        \"v_uid\": \"id2\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"角色3\",\n" +
            "                        \"v_uid\": \"id3\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"角色4\",\n" +
            "                        \"v_uid\": \"id4\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"角色5\",\n" +
            "                        \"v_uid\": \"id5\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"角色6\",\n" +
            "                        \"v_uid\": \"id6\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"角色7\",\n" +
            "                        \"v_uid\": \"id7\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"角色8\",\n" +
            "                        \"v_uid\": \"id8\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"title\": \"角色\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"options\": [\n" +
            "                    {\n" +
            "                        \"title\": \"枪械11\",\n" +
            "                        \"v_uid\": \"gun11\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"枪械21\",\n" +
            "                        \"v_uid\": \"gun21\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"枪械31\",\n" +
            "                        \"v_uid\": \"gun31\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"枪械41\",\n" +
            "                        \"v_uid\": \"gun41\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"枪械51\",\n" +
            "                        \"v_uid\": \"gun51\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"title\": \"枪械\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"options\": [\n" +
            "                    {\n" +
            "                        \"title\": \"枪械11\",\n" +
            "                        \"v_uid\": \"gun1\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"枪械21\",\n" +
            "                        \"v_uid\": \"gun2\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"枪械31\",\n" +
            "                        \"v_uid\": \"gun3\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"枪械41\",\n" +
            "                        \"v_uid\": \"gun4\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"枪械51\",\n" +
            "                        \"v_uid\": \"gun5\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"title\": \"枪械\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"options\": [\n" +
            "                    {\n" +
            "                        \"title\": \"车辆1\",\n" +
            "                        \"v_uid\": \"car1\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"title\": \"车辆\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"options\": [\n" +
            "                    {\n" +
            "                        \"title\": \"武器1\",\n" +
            "                        \"v_uid\": \"weapon1\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"武器2\",\n" +
            "                        \"v_uid\": \"weapon2\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"武器3\",\n" +
            "                        \"v_uid\": \"weapon3\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"武器4\",\n" +
            "                        \"v_uid\": \"weapon4\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"武器5\",\n" +
            "                        \"v_uid\": \"weapon5\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"武器6\",\n" +
            "                        \"v_uid\": \"weapon6\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"武器7\",\n" +
            "                        \"v_uid\": \"weapon7\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"武器8\",\n" +
            "                        \"v_uid\": \"weapon8\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"武器9\",\n" +
            "                        \"v_uid\": \"weapon9\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"武器10\",\n" +
            "                        \"v_uid\": \"weapon10\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"title\": \"武器11\",\n" +
            "                        \"v_uid\": \"weapon11\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"title\": \"武器\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"p_uid\": \"role\",\n" +
            "        \"title\": \"角色\",\n" +
            "        \"type\": \"v1\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"content_id\": 12,\n" +
            "        \"display\": \"checkbox\",\n" +
            "        \"fold_level\": 2,\n" +
            "        \"options\": [\n" +
            "            {\n" +
            "                \"title\": \"嬴政\",\n" +
            "                \"v_uid\": \"20\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"韩信\",\n" +
            "                \"v_uid\": \"21\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"夏洛特\",\n" +
            "                \"v_uid\": \"22\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"艾琳\",\n" +
            "                \"v_uid\": \"23\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"橘右京\",\n" +
            "                \"v_uid\": \"24\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"娜可露露\",\n" +
            "                \"v_uid\": \"25\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"不知火舞\",\n" +
            "                \"v_uid\": \"26\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"赵云\",\n" +
            "                \"v_uid\": \"27\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"金蝉\",\n" +
            "                \"v_uid\": \"1389\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"戈娅\",\n" +
            "                \"v_uid\": \"3577\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"p_uid\": \"checkboxTest\",\n" +
            "        \"title\": \"多选测试\",\n" +
            "        \"type\": \"v1\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"content_id\": 0,\n" +
            "        \"display\": \"radio\",\n" +
            "        \"fold_level\": 0,\n" +
            "        \"options\": [\n" +
            "            {\n" +
            "                \"title\": \"武则天\",\n" +
            "                \"v_uid\": \"28\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"倪克斯神谕\",\n" +
            "                \"v_uid\": \"31\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"title\": \"杀手不太冷\",\n" +
            "                \"v_uid\": \"40\"\n" +
            "            }\n" +
            "        ],\n" +
            "        \"p_uid\": \"radioTest\",\n" +
            "        \"title\": \"单选测试\",\n" +
            "        \"type\": \"v1\"\n" +
            "    }\n" +
            "]";

}
