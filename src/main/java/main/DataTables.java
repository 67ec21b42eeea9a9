/*
 * Holds two fixed lookup tables of short values, filled in by the constructor and exposed as
 * package-private fields with no methods. entries is a flat list of 432 six-value rows, and
 * pairGroups splits that list into 4 groups of 8 runs. Each pair gives a run length first and the
 * run's first row second. Because each run ends where the next begins, group 0 covers rows 0 to
 * 99, group 1 rows 100 to 207, group 2 rows 208 to 314 and group 3 rows 315 to 431. To read a run,
 * take pairGroups[g][k] and walk entries from its start index for as many rows as its length.
 */
package main;

/**
 * Final and without methods, so code in package main reads the arrays directly. Neither field is
 * final and the arrays are mutable, so that code can also replace or edit rows, and such a change
 * is seen by every later reader of the same instance. Each instance builds its own copies of all
 * 432 rows and 32 pairs, so each new instance repeats that work.
 */
public final class DataTables
{
	/* Table of 432 entries, each a tuple of 6 short values */
	short[][] entries = new short[432][];
	
	/* pairGroups[]
	 * 4 groups of 8 pairs each;
	 * the second value of each pair is an index into entries
	 */
	short[][][] pairGroups;
	
	/**
	 * Fills every slot of entries, then builds pairGroups. Both must be complete before a reader
	 * follows an index from pairGroups into entries, which the finished constructor guarantees.
	 * Afterwards no row of entries is null and each row has exactly six values, so row[0] through
	 * row[5] can be read without a length check. All values fit a short with room to spare: the
	 * largest in the rows is 239 (row 190) and the largest start index is 418, far below 32767.
	 */
	public DataTables() 
	{
		// Rows 0 to 11 form the first run of group 0, matching the pair {12, 0}: twelve rows
		// starting at index 0. Row order matters because runs are located only by start index and
		// length. Inserting or removing a row shifts every later run and needs the array size 432
		// and all later start indices changed together.
		entries[0] = new short[] {78 ,0, 42, 14, 0, 1};
		entries[1] = new short[] {15 ,22, 31, 29, 0, 1};
		entries[2] = new short[] {26 ,83, 21, 20, 0, 1};
		entries[3] = new short[] {0 ,102, 20, 29, 0, 3};
		entries[4] = new short[] {45 ,116, 25, 29, 0, 3};
		entries[5] = new short[] {77 ,118, 23, 22, 2, 3};
		entries[6] = new short[] {93 ,86, 16, 34, 2, 1};
		entries[7] = new short[] {100 ,140, 20, 20, 0, 2};
		entries[8] = new short[] {13 ,174, 22, 22, 0, 2};
		entries[9] = new short[] {2 ,192, 39, 28, 0, 2};
		entries[10] = new short[] {49 ,204, 38, 48, 0, 2};
		entries[11] = new short[] {94 ,231, 26, 21, 0, 2};
		// The second run of group 0 starts here at index 12, which equals the previous start 0
		// plus its length 12. This sum rule holds between every pair of neighbouring runs, across
		// group boundaries too, so the runs never overlap and leave no row uncovered.
		entries[12] = new short[] {37 ,42, 22, 22, 0, 1};
		entries[13] = new short[] {83 ,18, 37, 35, 0, 1};
		entries[14] = new short[] {69 ,57, 18, 17, 0, 1};
		entries[15] = new short[] {43 ,71, 18, 17, 1, 1};
		entries[16] = new short[] {37 ,86, 22, 19, 1, 1};
		entries[17] = new short[] {0 ,96, 28, 30, 0, 3};
		entries[18] = new short[] {0 ,146, 16, 30, 0, 2};
		entries[19] = new short[] {65 ,161, 20, 18, 0, 2};
		entries[20] = new short[] {0 ,183, 24, 44, 0, 2};
		entries[21] = new short[] {97 ,177, 23, 17, 0, 2};
		entries[22] = new short[] {96 ,223, 20, 29, 0, 2};
		entries[23] = new short[] {77 ,107, 33, 23, 0, 3};
		// Third run of group 0, from the pair {13, 24}: thirteen rows, 24 through 36, ending where
		// the run starting at 37 begins.
		entries[24] = new short[] {80 ,0, 40, 37, 0, 1};
		entries[25] = new short[] {42 ,19, 20, 27, 0, 1};
		entries[26] = new short[] {0 ,58, 11, 62, 2, 1};
		entries[27] = new short[] {7 ,94, 36, 20, 2, 1};
		entries[28] = new short[] {51 ,109, 19, 19, 0, 3};
		entries[29] = new short[] {9 ,136, 50, 27, 0, 2};
		entries[30] = new short[] {23 ,164, 49, 21, 0, 2};
		entries[31] = new short[] {8 ,191, 18, 17, 0, 2};
		// The fifth value is 0 in most rows. Where it is nonzero, as the 13 here, the same value
		// may show up again nearby in the same run, as at row 34, which still lies inside the run
		// of rows 24 to 36.
		entries[32] = new short[] {26 ,189, 46, 44, 13, 2};
		entries[33] = new short[] {101 ,144, 19, 45, 0, 2};
		entries[34] = new short[] {0 ,225, 36, 17, 13, 2};
		entries[35] = new short[] {45 ,238, 72, 18, 0, 2};
		entries[36] = new short[] {63 ,69, 18, 19, 0, 1};
		entries[37] = new short[] {0 ,57, 19, 25, 0, 1};
		entries[38] = new short[] {38 ,42, 41, 28, 0, 1};
		entries[39] = new short[] {41 ,95, 21, 26, 0, 1};
		entries[40] = new short[] {65 ,13, 29, 28, 18, 1};
		entries[41] = new short[] {69 ,86, 38, 40, 0, 1};
		entries[42] = new short[] {111 ,81, 35, 45, 0, 3};
		entries[43] = new short[] {132 ,23, 14, 21, 0, 2};
		entries[44] = new short[] {157 ,0, 16, 18, 0, 2};
		entries[45] = new short[] {182 ,0, 21, 51, 0, 2};
		entries[46] = new short[] {207 ,12, 29, 39, 0, 2};
		entries[47] = new short[] {158 ,93, 77, 24, 0, 2};
		entries[48] = new short[] {52 ,25, 22, 12, 18, 1};
		entries[49] = new short[] {0 ,90, 30, 36, 0, 1};
		entries[50] = new short[] {0 ,2, 46, 13, 0, 1};
		entries[51] = new short[] {51 ,0, 14, 49, 0, 1};
		entries[52] = new short[] {66 ,0, 15, 50, 0, 1};
		entries[53] = new short[] {25 ,35, 25, 25, 0, 1};
		entries[54] = new short[] {0 ,34, 20, 44, 0, 1};
		entries[55] = new short[] {89 ,25, 31, 43, 0, 1};
		entries[56] = new short[] {77 ,72, 43, 20, 0, 1};
		entries[57] = new short[] {0 ,130, 25, 55, 0, 2};
		entries[58] = new short[] {59 ,122, 34, 45, 0, 3};
		entries[59] = new short[] {0 ,222, 41, 34, 0, 2};
		entries[60] = new short[] {76 ,231, 33, 14, 0, 2};
		entries[61] = new short[] {0 ,99, 26, 10, 0, 1};
		entries[62] = new short[] {47 ,220, 29, 28, 0, 2};
		entries[63] = new short[] {0 ,54, 17, 55, 0, 1};
		entries[64] = new short[] {20 ,20, 31, 50, 0, 1};
		entries[65] = new short[] {18 ,93, 14, 10, 0, 1};
		entries[66] = new short[] {34 ,0, 22, 17, 0, 1};
		entries[67] = new short[] {53 ,101, 33, 19, 0, 1};
		entries[68] = new short[] {60 ,24, 25, 64, 0, 1};
		entries[69] = new short[] {105 ,56, 34, 13, 0, 3};
		entries[70] = new short[] {146 ,10, 16, 25, 0, 2};
		entries[71] = new short[] {173 ,26, 17, 20, 0, 2};
		entries[72] = new short[] {182 ,47, 43, 38, 2, 2};
		entries[73] = new short[] {226 ,0, 14, 22, 0, 2};
		entries[74] = new short[] {222 ,81, 18, 36, 2, 2};
		entries[75] = new short[] {0 ,33, 31, 17, 0, 1};
		entries[76] = new short[] {0 ,53, 33, 73, 0, 1};
		entries[77] = new short[] {43 ,110, 33, 16, 0, 1};
		entries[78] = new short[] {78 ,65, 11, 48, 0, 1};
		entries[79] = new short[] {92 ,53, 35, 19, 0, 3};
		entries[80] = new short[] {185 ,32, 16, 19, 0, 2};
		entries[81] = new short[] {102 ,16, 30, 32, 0, 3};
		entries[82] = new short[] {116 ,79, 39, 37, 0, 3};
		entries[83] = new short[] {146 ,41, 29, 21, 0, 2};
		entries[84] = new short[] {185 ,75, 23, 24, 0, 2};
		entries[85] = new short[] {199 ,9, 34, 15, 0, 2};
		entries[86] = new short[] {206 ,66, 34, 33, 0, 2};
		entries[87] = new short[] {0 ,50, 39, 23, 0, 1};
		entries[88] = new short[] {51 ,0, 12, 34, 0, 1};
		entries[89] = new short[] {64 ,30, 24, 24, 0, 1};
		entries[90] = new short[] {48 ,76, 28, 23, 0, 1};
		entries[91] = new short[] {90 ,25, 25, 20, 0, 1};
		entries[92] = new short[] {124 ,40, 24, 21, 0, 2};
		entries[93] = new short[] {149 ,0, 48, 20, 0, 2};
		entries[94] = new short[] {218 ,20, 22, 40, 0, 2};
		entries[95] = new short[] {205 ,70, 20, 17, 0, 2};
		entries[96] = new short[] {168 ,91, 32, 20, 1, 2};
		entries[97] = new short[] {187 ,107, 30, 17, 1, 2};
		entries[98] = new short[] {108 ,80, 12, 28, 0, 3};
		entries[99] = new short[] {153 ,47, 40, 41, 0, 2};
		// Group 1 begins at row 100. Group 0's last pair {13, 87} ends at 87 + 13 - 1 = 99, and
		// group 1's first pair {13, 100} picks up at the next index, covering rows 100 to 112.
		entries[100] = new short[] {0 ,20, 28, 33, 0, 1};
		entries[101] = new short[] {37 ,0, 51, 23, 0, 1};
		entries[102] = new short[] {52 ,26, 30, 27, 17, 1};
		entries[103] = new short[] {37 ,43, 16, 19, 17, 1};
		entries[104] = new short[] {0 ,81, 14, 25, 0, 1};
		entries[105] = new short[] {52 ,73, 26, 15, 0, 1};
		entries[106] = new short[] {90 ,46, 30, 36, 0, 1};
		entries[107] = new short[] {0 ,109, 23, 46, 0, 3};
		entries[108] = new short[] {82 ,88, 38, 38, 0, 3};
		entries[109] = new short[] {43 ,145, 32, 33, 0, 2};
		entries[110] = new short[] {0 ,215, 46, 37, 0, 2};
		entries[111] = new short[] {59 ,234, 36, 18, 0, 2};
		entries[112] = new short[] {86 ,194, 34, 34, 0, 2};
		entries[113] = new short[] {7 ,0, 44, 24, 0, 1};
		entries[114] = new short[] {70 ,0, 50, 25, 0, 1};
		entries[115] = new short[] {64 ,51, 56, 34, 0, 1};
		entries[116] = new short[] {0 ,78, 19, 28, 0, 1};
		entries[117] = new short[] {75 ,96, 45, 33, 0, 3};
		entries[118] = new short[] {83 ,134, 18, 19, 0, 2};
		entries[119] = new short[] {87 ,157, 26, 19, 0, 2};
		entries[120] = new short[] {7 ,170, 30, 23, 0, 2};
		entries[121] = new short[] {0 ,206, 18, 25, 0, 2};
		entries[122] = new short[] {54 ,219, 66, 19, 0, 2};
		entries[123] = new short[] {87 ,189, 33, 22, 0, 2};
		entries[124] = new short[] {19 ,85, 42, 32, 0, 1};
		entries[125] = new short[] {0 ,123, 52, 35, 0, 3};
		entries[126] = new short[] {0 ,29, 18, 61, 0, 1};
		entries[127] = new short[] {0 ,164, 19, 88, 1, 2};
		entries[128] = new short[] {23 ,56, 15, 25, 0, 1};
		entries[129] = new short[] {15 ,189, 43, 63, 1, 2};
		entries[130] = new short[] {41 ,8, 49, 22, 0, 1};
		entries[131] = new short[] {59 ,39, 32, 24, 0, 1};
		entries[132] = new short[] {69 ,63, 48, 9, 0, 1};
		entries[133] = new short[] {53 ,110, 27, 28, 0, 3};
		entries[134] = new short[] {83 ,134, 37, 25, 0, 2};
		entries[135] = new short[] {95 ,231, 25, 21, 0, 2};
		entries[136] = new short[] {76 ,202, 44, 30, 0, 2};
		entries[137] = new short[] {22 ,127, 28, 30, 0, 2};
		entries[138] = new short[] {92 ,0, 28, 13, 0, 1};
		// The run {14, 139} covers rows 139 to 152 and is the first of length 14. Group 1's eight
		// lengths are only 13 or 14.
		entries[139] = new short[] {0 ,17, 23, 22, 0, 1};
		entries[140] = new short[] {0 ,51, 32, 39, 0, 1};
		entries[141] = new short[] {0 ,108, 21, 18, 0, 1};
		entries[142] = new short[] {53 ,0, 32, 32, 29, 1};
		entries[143] = new short[] {71 ,15, 38, 42, 29, 1};
		entries[144] = new short[] {68 ,83, 52, 25, 30, 3};
		entries[145] = new short[] {153 ,78, 22, 21, 27, 2};
		entries[146] = new short[] {120 ,109, 42, 17, 0, 3};
		entries[147] = new short[] {133 ,13, 58, 42, 0, 2};
		entries[148] = new short[] {168 ,96, 36, 30, 27, 2};
		entries[149] = new short[] {197 ,45, 43, 39, 0, 2};
		entries[150] = new short[] {128 ,0, 65, 12, 0, 2};
		entries[151] = new short[] {209 ,110, 31, 16, 0, 2};
		entries[152] = new short[] {45 ,102, 52, 24, 30, 1};
		entries[153] = new short[] {19 ,0, 33, 40, 0, 1};
		entries[154] = new short[] {26 ,43, 31, 32, 0, 1};
		entries[155] = new short[] {21 ,92, 24, 26, 0, 1};
		entries[156] = new short[] {63 ,111, 34, 15, 0, 1};
		entries[157] = new short[] {89 ,83, 35, 24, 0, 3};
		entries[158] = new short[] {124 ,43, 50, 40, 0, 2};
		entries[159] = new short[] {136 ,111, 35, 15, 0, 2};
		entries[160] = new short[] {181 ,51, 24, 25, 0, 2};
		entries[161] = new short[] {200 ,78, 38, 36, 14, 2};
		entries[162] = new short[] {180 ,21, 60, 23, 9, 2};
		entries[163] = new short[] {218 ,109, 22, 17, 14, 2};
		entries[164] = new short[] {155 ,0, 30, 37, 9, 2};
		entries[165] = new short[] {86 ,0, 51, 20, 0, 3};
		entries[166] = new short[] {0 ,23, 28, 38, 0, 1};
		entries[167] = new short[] {0 ,96, 36, 30, 1, 1};
		entries[168] = new short[] {21 ,88, 36, 28, 1, 1};
		entries[169] = new short[] {70 ,76, 18, 19, 0, 1};
		entries[170] = new short[] {92 ,26, 38, 32, 15, 3};
		entries[171] = new short[] {151 ,21, 18, 24, 0, 2};
		entries[172] = new short[] {152 ,46, 42, 16, 0, 2};
		entries[173] = new short[] {170 ,63, 30, 37, 0, 2};
		entries[174] = new short[] {159 ,107, 25, 19, 0, 2};
		entries[175] = new short[] {182 ,5, 30, 40, 0, 2};
		entries[176] = new short[] {213 ,73, 27, 34, 0, 2};
		entries[177] = new short[] {220 ,116, 20, 10, 0, 2};
		entries[178] = new short[] {121 ,53, 30, 43, 15, 2};
		entries[179] = new short[] {65 ,28, 23, 29, 0, 1};
		entries[180] = new short[] {0 ,32, 20, 31, 0, 1};
		entries[181] = new short[] {51 ,26, 40, 36, 0, 1};
		entries[182] = new short[] {96 ,14, 24, 38, 0, 1};
		entries[183] = new short[] {78 ,82, 42, 37, 0, 1};
		entries[184] = new short[] {20 ,127, 55, 18, 0, 2};
		entries[185] = new short[] {93 ,134, 27, 28, 0, 2};
		entries[186] = new short[] {31 ,159, 26, 18, 0, 2};
		entries[187] = new short[] {26 ,178, 35, 34, 0, 2};
		entries[188] = new short[] {89 ,181, 30, 49, 0, 2};
		entries[189] = new short[] {0 ,218, 33, 28, 0, 2};
		entries[190] = new short[] {79 ,239, 41, 13, 0, 2};
		entries[191] = new short[] {0 ,66, 14, 46, 0, 1};
		entries[192] = new short[] {39 ,226, 35, 19, 0, 2};
		entries[193] = new short[] {24 ,67, 19, 25, 0, 1};
		entries[194] = new short[] {8 ,0, 45, 11, 23, 1};
		entries[195] = new short[] {85 ,0, 43, 16, 0, 3};
		entries[196] = new short[] {146 ,16, 23, 13, 0, 2};
		entries[197] = new short[] {177 ,0, 59, 51, 0, 2};
		entries[198] = new short[] {4 ,10, 28, 20, 23, 1};
		entries[199] = new short[] {34 ,14, 27, 20, 0, 1};
		entries[200] = new short[] {22 ,59, 31, 24, 0, 1};
		entries[201] = new short[] {71 ,50, 20, 18, 0, 1};
		entries[202] = new short[] {90 ,29, 34, 56, 0, 3};
		entries[203] = new short[] {137 ,38, 35, 29, 0, 2};
		entries[204] = new short[] {5 ,84, 29, 24, 0, 1};
		entries[205] = new short[] {69 ,88, 43, 31, 0, 1};
		entries[206] = new short[] {125 ,88, 69, 21, 0, 2};
		entries[207] = new short[] {205 ,114, 35, 12, 0, 2};
		// Group 2 begins here. Group 1's last pair {14, 194} ends at 194 + 14 - 1 = 207, so no row
		// falls between the two groups.
		entries[208] = new short[] {42 ,0, 43, 36, 0, 1};
		entries[209] = new short[] {0 ,40, 40, 42, 0, 1};
		entries[210] = new short[] {81 ,59, 24, 43, 0, 1};
		entries[211] = new short[] {28 ,88, 28, 34, 0, 1};
		entries[212] = new short[] {0 ,111, 18, 25, 0, 3};
		entries[213] = new short[] {96 ,102, 24, 24, 0, 3};
		entries[214] = new short[] {48 ,132, 36, 49, 36, 2};
		entries[215] = new short[] {0 ,159, 20, 25, 0, 2};
		entries[216] = new short[] {20 ,161, 27, 33, 0, 2};
		entries[217] = new short[] {50 ,178, 43, 43, 36, 2};
		entries[218] = new short[] {97 ,145, 18, 22, 0, 2};
		entries[219] = new short[] {0 ,221, 42, 31, 0, 2};
		entries[220] = new short[] {76 ,236, 44, 16, 0, 2};
		// The pair {15, 221} gives the longest run in group 2, rows 221 to 235. The next pair
		// starts at 236, which is 221 + 15.
		entries[221] = new short[] {1 ,0, 24, 15, 0, 1};
		entries[222] = new short[] {0 ,23, 16, 21, 0, 1};
		entries[223] = new short[] {218 ,34, 22, 25, 0, 2};
		entries[224] = new short[] {38 ,44, 31, 20, 0, 1};
		entries[225] = new short[] {50 ,68, 31, 29, 6, 1};
		entries[226] = new short[] {106 ,45, 26, 20, 0, 3};
		entries[227] = new short[] {94 ,105, 29, 21, 0, 3};
		entries[228] = new short[] {135 ,22, 27, 57, 0, 2};
		entries[229] = new short[] {164 ,5, 22, 17, 0, 2};
		entries[230] = new short[] {61 ,3, 35, 24, 0, 1};
		entries[231] = new short[] {180 ,53, 36, 22, 0, 2};
		entries[232] = new short[] {214 ,0, 26, 30, 0, 2};
		entries[233] = new short[] {0 ,87, 50, 39, 6, 1};
		entries[234] = new short[] {38 ,0, 20, 19, 0, 1};
		entries[235] = new short[] {139 ,110, 26, 16, 0, 2};
		entries[236] = new short[] {9 ,7, 70, 24, 1, 1};
		entries[237] = new short[] {0 ,86, 23, 40, 0, 1};
		entries[238] = new short[] {69 ,27, 21, 35, 1, 1};
		entries[239] = new short[] {44 ,109, 13, 17, 0, 1};
		entries[240] = new short[] {62 ,67, 23, 22, 0, 1};
		entries[241] = new short[] {96 ,24, 36, 33, 2, 3};
		entries[242] = new short[] {95 ,58, 15, 18, 0, 1};
		entries[243] = new short[] {87 ,91, 23, 21, 0, 1};
		entries[244] = new short[] {126 ,54, 11, 12, 2, 2};
		entries[245] = new short[] {157 ,14, 25, 18, 0, 2};
		entries[246] = new short[] {149 ,32, 20, 23, 0, 2};
		entries[247] = new short[] {194 ,67, 35, 18, 0, 2};
		entries[248] = new short[] {200 ,18, 22, 20, 0, 2};
		entries[249] = new short[] {163 ,100, 21, 25, 0, 2};
		entries[250] = new short[] {0 ,101, 17, 24, 0, 1};
		entries[251] = new short[] {22 ,29, 15, 64, 0, 1};
		entries[252] = new short[] {41 ,112, 33, 14, 0, 1};
		entries[253] = new short[] {58 ,0, 45, 25, 0, 1};
		entries[254] = new short[] {66 ,42, 24, 20, 0, 1};
		entries[255] = new short[] {105 ,88, 31, 37, 0, 3};
		entries[256] = new short[] {134 ,8, 30, 27, 1, 2};
		entries[257] = new short[] {153 ,33, 31, 39, 1, 2};
		entries[258] = new short[] {194 ,7, 29, 33, 2, 2};
		entries[259] = new short[] {198 ,51, 42, 32, 0, 2};
		entries[260] = new short[] {201 ,103, 39, 23, 0, 2};
		entries[261] = new short[] {213 ,0, 27, 25, 2, 2};
		entries[262] = new short[] {147 ,85, 31, 30, 0, 2};
		entries[263] = new short[] {1 ,6, 19, 32, 0, 1};
		entries[264] = new short[] {0 ,88, 28, 38, 0, 1};
		entries[265] = new short[] {65 ,0, 47, 29, 0, 1};
		entries[266] = new short[] {75 ,41, 46, 32, 0, 3};
		entries[267] = new short[] {76 ,89, 39, 37, 0, 1};
		entries[268] = new short[] {131 ,63, 30, 23, 0, 2};
		entries[269] = new short[] {121 ,117, 20, 9, 0, 2};
		// This is the only row whose sixth value is 0; in every other row that value is 1, 2 or 3.
		// It lies inside the run {14, 263} of group 2, rows 263 to 276, so a reader walking that
		// run reaches it like any other row.
		entries[270] = new short[] {0 ,0, 16, 18, 0, 0};
		entries[271] = new short[] {144 ,0, 39, 50, 0, 2};
		entries[272] = new short[] {23 ,41, 49, 46, 0, 1};
		entries[273] = new short[] {201 ,0, 39, 20, 0, 2};
		entries[274] = new short[] {222 ,63, 18, 23, 0, 2};
		entries[275] = new short[] {202 ,104, 27, 22, 0, 2};
		entries[276] = new short[] {18 ,8, 32, 19, 1, 1};
		entries[277] = new short[] {101 ,9, 19, 42, 0, 1};
		entries[278] = new short[] {0 ,57, 10, 17, 0, 1};
		entries[279] = new short[] {40 ,59, 24, 35, 0, 1};
		entries[280] = new short[] {66 ,44, 27, 28, 0, 1};
		entries[281] = new short[] {31 ,117, 20, 19, 0, 3};
		entries[282] = new short[] {72 ,113, 19, 19, 0, 3};
		entries[283] = new short[] {95 ,99, 25, 48, 0, 3};
		entries[284] = new short[] {14 ,153, 46, 42, 0, 2};
		entries[285] = new short[] {87 ,164, 24, 21, 0, 2};
		entries[286] = new short[] {74 ,190, 46, 31, 0, 2};
		entries[287] = new short[] {0 ,225, 120, 22, 0, 2};
		entries[288] = new short[] {0 ,2, 30, 49, 1, 1};
		entries[289] = new short[] {0 ,114, 20, 34, 0, 3};
		entries[290] = new short[] {14 ,0, 25, 24, 0, 1};
		entries[291] = new short[] {0 ,57, 32, 24, 0, 1};
		entries[292] = new short[] {85 ,0, 35, 16, 0, 1};
		entries[293] = new short[] {76 ,64, 39, 30, 0, 1};
		entries[294] = new short[] {0 ,90, 25, 32, 0, 1};
		entries[295] = new short[] {35 ,103, 31, 17, 0, 1};
		entries[296] = new short[] {79 ,117, 20, 17, 2, 3};
		entries[297] = new short[] {29 ,130, 17, 17, 0, 2};
		entries[298] = new short[] {55 ,132, 41, 48, 2, 2};
		entries[299] = new short[] {0 ,179, 31, 33, 3, 2};
		entries[300] = new short[] {0 ,229, 36, 23, 0, 2};
		entries[301] = new short[] {28 ,199, 92, 38, 3, 2};
		entries[302] = new short[] {99 ,163, 21, 29, 0, 2};
		// The last run of group 2, {12, 303}, covers rows 303 to 314. At 12 it ties for the
		// shortest run length in the whole table.
		entries[303] = new short[] {2 ,8, 34, 30, 0, 1};
		entries[304] = new short[] {38 ,0, 16, 36, 0, 1};
		entries[305] = new short[] {29 ,42, 35, 23, 0, 1};
		entries[306] = new short[] {105 ,0, 15, 42, 0, 1};
		entries[307] = new short[] {22 ,97, 16, 21, 0, 1};
		entries[308] = new short[] {75 ,86, 29, 18, 0, 1};
		entries[309] = new short[] {0 ,153, 24, 20, 0, 2};
		entries[310] = new short[] {70 ,173, 21, 12, 0, 2};
		entries[311] = new short[] {32 ,193, 22, 17, 0, 2};
		entries[312] = new short[] {104 ,178, 16, 23, 0, 2};
		entries[313] = new short[] {82 ,208, 15, 14, 0, 2};
		entries[314] = new short[] {13 ,223, 99, 29, 0, 2};
		// Group 3 begins here and holds the most rows: 117 (rows 315 to 431), against 100 for
		// group 0, 108 for group 1 and 107 for group 2.
		entries[315] = new short[] {26 ,12, 15, 20, 0, 1};
		entries[316] = new short[] {46 ,0, 14, 11, 0, 1};
		entries[317] = new short[] {41 ,15, 31, 29, 0, 1};
		entries[318] = new short[] {35 ,56, 62, 25, 1, 1};
		entries[319] = new short[] {92 ,67, 28, 37, 1, 1};
		entries[320] = new short[] {74 ,104, 16, 18, 0, 1};
		entries[321] = new short[] {26 ,113, 15, 31, 2, 3};
		entries[322] = new short[] {40 ,122, 13, 28, 2, 3};
		entries[323] = new short[] {0 ,137, 11, 24, 0, 2};
		entries[324] = new short[] {56 ,153, 22, 23, 0, 2};
		entries[325] = new short[] {2 ,194, 22, 20, 0, 2};
		entries[326] = new short[] {2 ,225, 25, 22, 0, 2};
		entries[327] = new short[] {76 ,201, 23, 25, 0, 2};
		entries[328] = new short[] {98 ,144, 22, 44, 0, 2};
		entries[329] = new short[] {101 ,227, 19, 25, 0, 2};
		entries[330] = new short[] {22 ,20, 13, 16, 0, 1};
		entries[331] = new short[] {3 ,86, 42, 40, 0, 1};
		entries[332] = new short[] {62 ,51, 33, 31, 0, 1};
		entries[333] = new short[] {46 ,100, 47, 26, 0, 1};
		entries[334] = new short[] {87 ,24, 23, 26, 0, 1};
		entries[335] = new short[] {110 ,1, 18, 20, 0, 3};
		entries[336] = new short[] {108 ,59, 10, 14, 0, 1};
		entries[337] = new short[] {166 ,110, 20, 16, 0, 2};
		entries[338] = new short[] {113 ,107, 39, 19, 0, 3};
		entries[339] = new short[] {158 ,73, 28, 23, 0, 2};
		entries[340] = new short[] {166 ,1, 34, 16, 0, 2};
		entries[341] = new short[] {220 ,13, 20, 12, 0, 2};
		entries[342] = new short[] {183 ,47, 44, 18, 2, 2};
		entries[343] = new short[] {224 ,60, 15, 16, 2, 2};
		entries[344] = new short[] {0 ,68, 18, 32, 0, 1};
		entries[345] = new short[] {23 ,66, 39, 16, 0, 1};
		entries[346] = new short[] {34 ,93, 14, 10, 0, 1};
		entries[347] = new short[] {22 ,108, 39, 18, 0, 1};
		entries[348] = new short[] {30 ,0, 18, 18, 0, 1};
		entries[349] = new short[] {85 ,18, 32, 33, 0, 1};
		entries[350] = new short[] {119 ,13, 37, 37, 0, 3};
		entries[351] = new short[] {117 ,85, 39, 35, 0, 3};
		entries[352] = new short[] {183 ,2, 24, 32, 1, 2};
		entries[353] = new short[] {203 ,0, 17, 24, 1, 2};
		entries[354] = new short[] {222 ,46, 13, 19, 0, 2};
		entries[355] = new short[] {203 ,63, 16, 18, 0, 2};
		entries[356] = new short[] {196 ,101, 20, 11, 0, 2};
		entries[357] = new short[] {206 ,116, 28, 10, 0, 2};
		entries[358] = new short[] {0 ,23, 10, 32, 0, 1};
		entries[359] = new short[] {15 ,24, 15, 11, 0, 1};
		entries[360] = new short[] {52 ,0, 31, 23, 0, 1};
		entries[361] = new short[] {66 ,29, 16, 13, 0, 1};
		entries[362] = new short[] {0 ,66, 16, 11, 0, 1};
		entries[363] = new short[] {35 ,68, 22, 17, 0, 1};
		entries[364] = new short[] {59 ,73, 10, 19, 0, 1};
		entries[365] = new short[] {46 ,96, 30, 11, 0, 1};
		entries[366] = new short[] {78 ,96, 25, 24, 0, 1};
		entries[367] = new short[] {0 ,101, 28, 24, 0, 1};
		entries[368] = new short[] {51 ,145, 20, 20, 0, 2};
		entries[369] = new short[] {95 ,62, 25, 21, 0, 1};
		entries[370] = new short[] {59 ,176, 12, 19, 0, 2};
		entries[371] = new short[] {93 ,226, 25, 21, 0, 2};
		entries[372] = new short[] {8 ,233, 21, 13, 0, 2};
		// The run {16, 373} covers rows 373 to 388 and is the longest of all 32 runs. No other
		// pair has a length above 15.
		entries[373] = new short[] {4 ,81, 18, 31, 0, 1};
		entries[374] = new short[] {45 ,26, 19, 18, 0, 1};
		entries[375] = new short[] {40 ,66, 17, 23, 0, 1};
		entries[376] = new short[] {79 ,32, 20, 19, 0, 1};
		entries[377] = new short[] {81 ,108, 39, 18, 0, 3};
		entries[378] = new short[] {116 ,61, 10, 14, 0, 3};
		entries[379] = new short[] {113 ,29, 16, 14, 0, 3};
		entries[380] = new short[] {146 ,88, 11, 22, 0, 2};
		entries[381] = new short[] {156 ,0, 25, 17, 0, 2};
		entries[382] = new short[] {200 ,0, 25, 19, 0, 2};
		entries[383] = new short[] {155 ,20, 34, 18, 0, 2};
		entries[384] = new short[] {204 ,92, 24, 12, 1, 2};
		entries[385] = new short[] {182 ,105, 14, 21, 0, 2};
		entries[386] = new short[] {221 ,100, 19, 26, 1, 2};
		entries[387] = new short[] {4 ,29, 32, 19, 0, 1};
		entries[388] = new short[] {215 ,36, 25, 22, 0, 2};
		entries[389] = new short[] {0 ,22, 18, 20, 0, 1};
		entries[390] = new short[] {0 ,56, 20, 37, 0, 1};
		entries[391] = new short[] {23 ,10, 16, 16, 0, 1};
		entries[392] = new short[] {42 ,67, 14, 16, 0, 1};
		entries[393] = new short[] {34 ,106, 22, 19, 0, 1};
		entries[394] = new short[] {40 ,31, 18, 15, 0, 1};
		entries[395] = new short[] {66 ,0, 49, 14, 0, 1};
		entries[396] = new short[] {129 ,20, 22, 23, 0, 2};
		entries[397] = new short[] {105 ,65, 25, 20, 0, 3};
		entries[398] = new short[] {130 ,45, 16, 20, 0, 2};
		entries[399] = new short[] {139 ,77, 24, 20, 0, 2};
		entries[400] = new short[] {180 ,46, 14, 19, 0, 2};
		entries[401] = new short[] {213 ,12, 17, 17, 0, 2};
		entries[402] = new short[] {211 ,38, 29, 27, 0, 2};
		entries[403] = new short[] {209 ,109, 27, 17, 0, 2};
		entries[404] = new short[] {0 ,7, 18, 41, 0, 1};
		entries[405] = new short[] {10 ,88, 21, 18, 0, 1};
		entries[406] = new short[] {50 ,38, 16, 19, 0, 1};
		entries[407] = new short[] {52 ,90, 21, 36, 0, 1};
		entries[408] = new short[] {79 ,5, 20, 18, 0, 1};
		entries[409] = new short[] {83 ,38, 25, 25, 0, 1};
		entries[410] = new short[] {103 ,103, 39, 23, 0, 3};
		entries[411] = new short[] {130 ,38, 26, 26, 0, 2};
		entries[412] = new short[] {165 ,7, 21, 31, 0, 2};
		entries[413] = new short[] {195 ,16, 28, 22, 6, 2};
		entries[414] = new short[] {219 ,0, 21, 19, 6, 2};
		entries[415] = new short[] {158 ,62, 21, 22, 0, 2};
		entries[416] = new short[] {156 ,106, 38, 20, 0, 2};
		entries[417] = new short[] {179 ,52, 9, 11, 0, 2};
		// The final run of group 3, {14, 418}, starts here, and its fourteen rows reach the end of
		// the array.
		entries[418] = new short[] {8 ,64, 16, 17, 0, 1};
		entries[419] = new short[] {31 ,57, 17, 18, 0, 1};
		entries[420] = new short[] {52 ,59, 26, 22, 0, 1};
		entries[421] = new short[] {98 ,49, 22, 39, 0, 1};
		entries[422] = new short[] {66 ,90, 32, 38, 3, 3};
		entries[423] = new short[] {34 ,149, 22, 22, 0, 2};
		entries[424] = new short[] {106 ,109, 14, 38, 0, 3};
		entries[425] = new short[] {71 ,126, 20, 23, 3, 3};
		entries[426] = new short[] {95 ,149, 21, 22, 0, 2};
		entries[427] = new short[] {24 ,180, 16, 20, 0, 2};
		entries[428] = new short[] {50 ,190, 19, 20, 0, 2};
		entries[429] = new short[] {0 ,236, 19, 20, 0, 2};
		entries[430] = new short[] {66 ,221, 29, 25, 0, 2};
		// Last row. The final pair ends at 418 + 14 - 1 = 431, the highest valid index, so the 32
		// runs together account for all 432 rows. Adding a row here without also resizing entries
		// would throw ArrayIndexOutOfBoundsException.
		entries[431] = new short[] {54 ,0, 37, 23, 0, 1};
		
		// Each group is an array of 8 pairs, and each pair is an array of two shorts built inline.
		// pairGroups[g][k][0] is a run length and pairGroups[g][k][1] is its start row. A run
		// therefore covers start through start + length - 1, which for every pair below stays
		// within entries.
		pairGroups = new short[4][][];
		// Group 0's lengths 12, 12, 13, 13, 13, 12, 12, 13 sum to 100, so its runs cover rows 0 to
		// 99. Example: pair 5, {12, 63}, selects rows 63 to 74, and pair 6 then starts at 63 + 12
		// = 75.
		pairGroups[0] = new short[][] 
				{ 
				{  12, 0 },
				{  12, 12 },
				{  13, 24 },
				{  13, 37 },
				{  13, 50 },
				{  12, 63 },
				{  12, 75 },
				{  13, 87 }
				};
		// Group 1's lengths sum to 108, covering rows 100 to 207. For its last pair {14, 194}, a
		// loop from 194 while i < 194 + 14 visits rows 194 to 207 and stops just before group 2.
		pairGroups[1] = new short[][] 
				{ 
				{  13, 100 },
				{  13, 113 },
				{  13, 126 },
				{  14, 139 },
				{  13, 153 },
				{  14, 166 },
				{  14, 180 },
				{  14, 194 }
				};
		// Group 2's lengths sum to 107, covering rows 208 to 314. Its run lengths range from 12 to
		// 15, so a caller cannot assume a fixed run size, even within one group.
		pairGroups[2] = new short[][] 
				{ 
				{  13, 208 },
				{  15, 221 },
				{  14, 236 },
				{  13, 250 },
				{  13, 263 },
				{  14, 276 },
				{  13, 290 },
				{  12, 303 }
				};
		// Group 3's lengths sum to 117, and its last pair ends exactly at the 432-row limit. A
		// reader that stepped one row past a run's end would land in the next run, or past the end
		// of entries after the final pair.
		pairGroups[3] = new short[][] 
				{ 
				{  15, 315 },
				{  14, 330 },
				{  14, 344 },
				{  15, 358 },
				{  16, 373 },
				{  15, 389 },
				{  14, 404 },
				{  14, 418 }
				};
	}
}
