// Static drawing of the season summary, finance, option and chart screens.
public final class MenuScreen extends GameCanvas {
	public static int screenMode;
	static int selectedIndex3;
	public static boolean exitRequested;
	public static String s3;
	private static int[] modeLabelIds;
	private static int[] altModeLabelIds;
	private static int[] championNameIds;
	private static int[] altDeviceTable;
	private static String keyText;
	private static int[] codeClasses;
	private static int recordTotal;
	private static int baseYear;
	private static int baseMonth;
	private static int pendingIndex;
	private static int valueX;
	private static int currentSlot;
	private static int pageStart;
	private static int endIndex;
	private static int pageSize;
	public static int maxIndex;
	private static int reserveAmount;
	public static int baseX2;
	public static int baseY2;
	private static int[] optionValues;
	private static int[] selectedOptions;
	private static int[] mappedOptions;
	private static int bonusC;
	
	private static void updateTiles(int variant, int step) {
		int flag = (GameCanvas.cursorPos & 1) != 0 ? 1 : 0;
		switch (step) {
			case 0: // '\0'
				exitRequested = true;
				GameCanvas.drawText(GameCanvas.graphics, variant != 2 ? GameCanvas.getString(213) : GameCanvas.getString(214), 120, 33, 0, 2, 1);
				String rankText = getLabel(GameCanvas.leagueRank);
				if (GameCanvas.leagueRank == 1 && variant == 2 && flag == 0)
					rankText = GameCanvas.getString(307);
				drawLabelField(GameCanvas.getString(215),
						GameCanvas.leagueRank == -1 ? GameCanvas.getString(216)
						: variant != 0 ? rankText
						: flag != 0 ? GameCanvas.getString(altModeLabelIds[GameCanvas.leagueRank >= 1 ? GameCanvas.leagueRank - 1 : 0]) : GameCanvas.getString(modeLabelIds[GameCanvas.leagueRank >= 1 ? GameCanvas.leagueRank - 1 : 0]), 20, 90,
						false);
				drawLabelField(GameCanvas.getString(217), GameCanvas.getString(altDeviceTable[variant == 2 ? GameCanvas.nationLeague : GameCanvas.nationLeague >= 1 ? GameCanvas.nationLeague : 1]), 20, 122, false);
				if (GameCanvas.championActive || variant == 2 && GameCanvas.effectFlags[2] != -2)
					drawLabelField(GameCanvas.getString(218), GameCanvas.getString(championNameIds[GameCanvas.championRank]), 20, 154, false);
				if (variant != 2) {
					String key = "STR_THE_PRESIDENT_IS_AIMING";
					String text;
					// names are wrapped in backquotes, spaces become "` `"
					GameCanvas.replaceText(text = GameCanvas.replaceText("STR_THE_PRESIDENT_IS_AIMING", "LEAGUE_RANK",
							(new StringBuffer()).append("`")
							.append(GameCanvas.replaceText(GameCanvas.replaceChar(flag != 0 ? GameCanvas.getString(altModeLabelIds[GameCanvas.leagueRank >= 1 ? GameCanvas.leagueRank - 1 : 0])
							: GameCanvas.getString(modeLabelIds[GameCanvas.leagueRank >= 1 ? GameCanvas.leagueRank - 1 : 0]), ' ', "``"), "``", "` `")).append("`").toString()),
							"NATION_LEAGUE",
							(new StringBuffer()).append("`")
							.append(GameCanvas.replaceText(GameCanvas.replaceChar(GameCanvas.getString(altDeviceTable[GameCanvas.nationLeague >= 1 ? GameCanvas.nationLeague : 1]), ' ', "``"), "``", "` `")).append("`")
							.toString());
					if (GameCanvas.championActive) {
						String key1 = "STR_THE_PRESIDENT_IS_AIMING1";
						String text1;
						String text2;
						GameCanvas.replaceText(text2 = GameCanvas.replaceText(text1 = GameCanvas.replaceText("STR_THE_PRESIDENT_IS_AIMING1", "LEAGUE_RANK",
								(new StringBuffer()).append("`")
								.append(GameCanvas.replaceText(GameCanvas.replaceChar(flag != 0 ? GameCanvas.getString(altModeLabelIds[GameCanvas.leagueRank >= 1 ? GameCanvas.leagueRank - 1 : 0])
								: GameCanvas.getString(modeLabelIds[GameCanvas.leagueRank >= 1 ? GameCanvas.leagueRank - 1 : 0]), ' ', "``"), "``", "` `")).append("`")
								.toString()), "NATION_LEAGUE",
								(new StringBuffer()).append("`")
								.append(GameCanvas.replaceText(GameCanvas.replaceChar(GameCanvas.getString(altDeviceTable[GameCanvas.nationLeague >= 1 ? GameCanvas.nationLeague : 1]), ' ', "``"), "``", "` `")).append("`")
								.toString()), "CHAMPION_RANK",
								(new StringBuffer()).append("`")
								.append(GameCanvas.replaceText(GameCanvas.replaceChar(GameCanvas.getString(championNameIds[GameCanvas.championRank]), ' ', "``"), "``", "` `")).append("`").toString());
					}
				}
				break;
	
			case 3: // '\003'
				exitRequested = true;
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(1019), 120, 33, 0, 2, 1);
				drawLabelField(GameCanvas.getString(215), GameCanvas.anchorX == -1 ? GameCanvas.getString(216) : (new StringBuffer()).append(getLabel(GameCanvas.anchorX + 1)).append("").toString(), 20, 90, false);
				drawLabelField(GameCanvas.getString(217), GameCanvas.getString(altDeviceTable[GameCanvas.anchorY]), 20, 122, false);
				if (GameCanvas.effectFlags[2] != -2)
					drawLabelField(GameCanvas.getString(218), GameCanvas.getString(championNameIds[GameCanvas.pivotY]), 20, 154, false);
				break;
	
			case 4: // '\004'
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(747), 15, 75, 0, 1, 0);
				drawDivider(15, 88, 228, 88, 3, 2, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(748), 15, 95, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(baseY2), 228, 95, 0, 4, 1);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(749), 120, 60, 0, 18, 1);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221), 15, 114, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(baseX2), 228, 114, 0, 4, 1);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(222), 15, 130, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(reserveAmount), 228, 130, 0, 4, 1);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 146, 0, 1, 0);
				int baseX = baseX2;
				if (baseX > 0)
					baseX -= baseX % 10;
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice((baseY2 - baseX)), 228, 146, 0, 4, 1);
				break;
	
			case 5: // '\005'
				int itemH = 16;
				
	            selectedIndex3 = GameCanvas.scrollSelection(1, itemH, selectedIndex3, 6, true);
	
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(750), 15, 75, 0, 1, 0);
				drawDivider(15, 88, 228, 88, 3, 2, 0);
				int options[] = { 837, 383, 838 };
				drawSelectedField(GameCanvas.getString(674), GameCanvas.getString(options[selectedOptions[0]]), 15, 95, 190, selectedIndex3 == 0, false, selectedIndex3 == 0);
				drawSelectedField(GameCanvas.getString(232), GameCanvas.getString(options[selectedOptions[1]]), 15, 114, 190, selectedIndex3 == 1, false, selectedIndex3 == 1);
				drawSelectedField(GameCanvas.getString(230), GameCanvas.getString(options[selectedOptions[2]]), 15, 130, 190, selectedIndex3 == 2, false, selectedIndex3 == 2);
				drawSelectedField(GameCanvas.getString(229), GameCanvas.getString(options[selectedOptions[3]]), 15, 146, 190, selectedIndex3 == 3, false, selectedIndex3 == 3);
				drawSelectedField(GameCanvas.getString(673), GameCanvas.getString(options[selectedOptions[4]]), 15, 162, 190, selectedIndex3 == 4, false, selectedIndex3 == 4);
	
	            drawDivider(0, 175, 0, 0, 0, 0, 0);
	     
				if (selectedIndex3 == 5)
					s3 = GameCanvas.getString(169);
				else {
					selectedOptions[selectedIndex3] = GameCanvas.scrollSelection(64, 4, selectedOptions[selectedIndex3], optionValues.length, true);
					mappedOptions[selectedIndex3] = optionValues[selectedOptions[selectedIndex3]];
				}
				if (maxIndex < 2) {
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(849), 15, 194, 0, 1, 0);
					String bonus = GameCanvas.getString(780);
					
					if (maxIndex < 2)
						bonus = GameCanvas.formatColoredPrice(bonusC);
					GameCanvas.drawText(GameCanvas.graphics, bonus, 15 + GameCanvas.measureText((new StringBuffer()).append(GameCanvas.getString(849)).append(" ").toString(), 0), 194, 0, 1, 1);
				}
				if (selectedIndex3 == 5) {
					GameCanvas.detailPanel.draw(GameCanvas.graphics);
					GameCanvas.detailPanel.update();
					GameCanvas.rightPanel.draw(GameCanvas.graphics);
					GameCanvas.rightPanel.update();
				} else {
					GameCanvas.backdrop.drawFrameOffset(GameCanvas.graphics, 40, 0, -50, 0, 0, 0);
					GameCanvas.rightPanel.currentFrame = GameCanvas.rightPanel.firstFrame;
					GameCanvas.rightPanel.draw(GameCanvas.graphics);
				}
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(539), 15, 180, 0, 1, 0);
				for (int i = 0; i <= maxIndex; i++)
					GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 32, 15 + GameCanvas.measureText((new StringBuffer()).append(GameCanvas.getString(539)).append(" ").toString(), 0) + i * 18, 177, 0);
	
				openResourceStream(GameCanvas.getString(selectedIndex3 == 5 ? 905 : 994));
				break;
			case 2: // '\002'
				resetChartMargins(28, 30);
	
				drawChart(GameCanvas.rowBufA, GameCanvas.scores[GameCanvas.cursorPos], true, -1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(931), 226, 262, 0, 4, 0);
				break;
			
			case 1: // '\001'
				int offsetA = -3;
			
				int offsetB = 0;
				
	            if(screenMode == 8193)
	            {
	            	offsetA = -23;
	            	offsetB = -17;
	            }
	            else if (screenMode == 67)
	            {
	            	offsetA = 13;
	            	offsetB = 17;
	            }
				String str0 = GameCanvas.getString(540);
	            if ((screenMode == 67 || screenMode == 8193) && str0.endsWith(":"))
	            {
	            	str0 = str0.substring(0, str0.length()-1);
	            }
	            
				GameCanvas.drawText(GameCanvas.graphics, str0, 15, 75 + offsetA, 0, 1, 0);
				int scoreE = GameCanvas.scoreE * 12;
				if (scoreE > 0)
				{
					scoreE -= scoreE % 10;
				}
				
				int baseXRounded = baseX2;
				if (baseXRounded > 0)
					baseXRounded -= baseXRounded % 10;
				
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice((GameCanvas.getPageCost(GameCanvas.cheatCode)) + (GameCanvas.getPageValue(GameCanvas.cheatCode) * 12 - scoreE) + (baseY2 - baseXRounded)), 228, 75 + offsetA, 0, 4, 1);
				
				if (variant == 0)
					GameCanvas.graphics.setColor(40, 133, 255);
				else {
					GameCanvas.graphics.setColor(55, 227, 108);
				}
				
				drawDivider(15, 88 + offsetB, 228, 88 + offsetB, 3, 2, 0);
	
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(219), 15, 95 + offsetB, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.scoreD), 228, 95 + offsetB, 0, 4, 1);
	
				if (variant == 0) {
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(220), 120, 60, 0, 18, 1);
	
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(225), 15, 109 + offsetB, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.hitboxX), 228, 109 + offsetB, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(226), 15, 123 + offsetB, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.hitboxW), 228, 123 + offsetB, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(227), 15, 136 + offsetB, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.hitboxY), 228, 136 + offsetB, 0, 4, 1);
					GameCanvas.graphics.setColor(40, 133, 255);
					drawDivider(15, 163 + offsetB, 228, 163 + offsetB, 3, 2, 0);
		
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(224), 15, 167 + offsetB, 0, 1, 0);
	
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice((GameCanvas.getPageValue(GameCanvas.cheatCode) * 12)), 228, 167 + offsetB, 0, 4, 1);
					
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221), 15, 183 + offsetB, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.scoreE * 12), 228, 183 + offsetB, 0, 4, 1);				
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 199 + offsetB, 0, 1, 0);
					int scoreE2 = GameCanvas.scoreE * 12;
					if (scoreE2 > 0)
					{
						scoreE2 -= scoreE2 % 10;
					}
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice((GameCanvas.getPageValue(GameCanvas.cheatCode) * 12 - scoreE2)), 228, 199 + offsetB, 0, 4, 1);
				} 
				else {
					if (screenMode == 8193) {
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221), 15, 111 + offsetB, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.deductionTotal), 228, 111 + offsetB, 0, 4, 1);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(222), 15, 127 + offsetB, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.reserveTotal), 228, 127 + offsetB, 0, 4, 1);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 143 + offsetB, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageCost(GameCanvas.cheatCode)), 228, 143 + offsetB, 0, 4, 1);
					} else {
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221), 15, 114, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.deductionTotal), 228, 114, 0, 4, 1);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(222), 15, 130, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.reserveTotal), 228, 130, 0, 4, 1);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 146, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageCost(GameCanvas.cheatCode)), 228, 146, 0, 4, 1);
					}
					GameCanvas.graphics.setColor(55, 227, 108);
					drawDivider(15, 163 + offsetA, 228, 163 + offsetA, 3, 2, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(224), 15, 167 + offsetA, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageValue(GameCanvas.cheatCode) * 12), 228, 167 + offsetA, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221), 15, 183 + offsetA, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.scoreE * 12), 228, 183 + offsetA, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 198 + offsetA, 0, 1, 0);
					int scoreE2 = GameCanvas.scoreE * 12;
					if (scoreE2 > 0)
					{
						scoreE2 -= scoreE2 % 10;
					}
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageValue(GameCanvas.cheatCode) * 12 - scoreE2), 228, 198 + offsetA, 0, 4, 1);
					drawDivider(15, 218 + offsetA, 228, 218 + offsetA, 3, 2, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(747), 15, 222 + offsetA, 0, 1, 0);
					
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(baseY2), 228, 222 + offsetA, 0, 4, 1);
	
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221),  15, 238 + offsetA, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(baseX2), 228, 238 + offsetA, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(222), 15, 254 + offsetA, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(reserveAmount), 228, 254 + offsetA, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 270 + offsetA, 0, 1, 0);
					int baseX1 = baseX2;
					if (baseX1 > 0)
						baseX1 -= baseX1 % 10;
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice((baseY2 - baseX1)), 228, 270 + offsetA, 0, 4, 1);
				}
	
				if (screenMode != 67)
					openResourceStream(GameCanvas.getString(993));
				break;
		}
	}
	
	private static void loadSection(byte flags[], int kind) {
		String s = "";
		boolean flag = false;
		for (int j = 0; j < flags.length; j++)
			if (flags[j] == (kind != 2 ? 0 : 1)) {
				if (flag)
					s = (new StringBuffer()).append(s).append(", ").toString();
				else
					flag = true;
				s = (new StringBuffer()).append(s).append(2009 + spriteMirror + j + (kind != 2 ? 0 : 1)).toString();
			} else {
				s = (new StringBuffer()).append(s).append("").toString();
			}
	
		openResourceStream(keyText = GameCanvas.fillTemplate(GameCanvas.getString(233), "KEY_CUP", GameCanvas.getString(codeClasses[kind]), "KEY_YEAR", s));
	}
	
	private static void advanceFrameBuffer() {
		pageStart = currentSlot * 20;
		endIndex = recordTotal < pageStart + 20 ? recordTotal : pageStart + 20;
		String s1 = "";
		if (endIndex - pageStart == 0)
			s1 = (new StringBuffer()).append(pageStart + baseYear).append("-").append(pageStart + baseYear + 1).append(" ").append(GameCanvas.labels[GameCanvas.cursorPos]).toString();
		for (int i = pageStart; i < endIndex; i++)
			s1 = (new StringBuffer()).append(s1).append(pageStart + baseYear + i).append("-").append(pageStart + baseYear + 1 + i).append(" ").append(GameCanvas.labels[GameCanvas.cursorPos]).append(" ").append(getLabel(GameCanvas.rowBufB[i])).append("^").toString();
	
		GameCanvas.drawWrappedText(s1, 15, 235, 65, 10, 14, 0);
	}
	
	private static void drawDivider(int x1, int y1, int x2, int y2, int len, int i, int j) {
		GameCanvas.backdrop.drawFrameOffset(GameCanvas.graphics, 66, 0, y1, 0, 0, 0);
	}
	
	private static String formatScore(int scoreNum, int scoreRatio, int width) {
		if (scoreNum == 0)
			return "0";
		String scoreText = new String();
		if (width == 1)
			scoreText = (new StringBuffer()).append("").append((scoreNum * scoreRatio * 10) >> 8).toString();
		else
			scoreText = (new StringBuffer()).append("").append(scoreNum * scoreRatio * 10).toString();
		// short values are shown as a fraction, longer ones rounded to thousands
		if (scoreText.length() < 4) {
			int lastDigit = 0;
			for (int i = scoreText.length() - 1; i >= 0; i--)
				if (scoreText.charAt(i) != '0') {
					lastDigit = i;
					break;
				}
	
			if (lastDigit == 0)
				lastDigit = 1;
			int length = scoreText.length();
			scoreText = scoreText.substring(0, lastDigit);
			for (int pad = 0; pad < 2 - length; pad++)
				scoreText = (new StringBuffer()).append("0").append(scoreText).toString();
	
			return (new StringBuffer()).append("0.").append(scoreText).toString();
		}
		String s1 = scoreText.substring(0, scoreText.length() - 3);
		String s2 = scoreText.substring(scoreText.length() - 3, scoreText.length() - 2);
		int scoreIntPart = Integer.parseInt(s1);
		int scoreFloatPart = Integer.parseInt(s2);
		if (scoreFloatPart >= 5)
			scoreIntPart++;
		return String.valueOf(scoreIntPart);
	}
	
	private static void resetChartMargins(int i, int j) {
		pendingIndex = 28;
		valueX = 30;
	}
	
	private static void drawChart(byte values[], int inputCode, boolean flag, int p2, int p3) {
		int chartShift = 0;
		if (screenMode == 8195) {
			chartShift -= 2;
			pendingIndex -= 2;
			valueX -= 2;
		}
		pageStart = currentSlot * pageSize;
		endIndex = recordTotal < pageStart + pageSize ? recordTotal : pageStart + pageSize;
		// column width and value height in 16.16 fixed point
		int columnStep = 12713984 / (pageSize - 1);
		int valueStep = 9961472 / (inputCode - 1);
		if (flag) {
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(22), pendingIndex, 57, 0, 2, 0);
			GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(inputCode).toString(), valueX - 4, 245 - 10, 0, 4, 0);
			GameCanvas.drawText(GameCanvas.graphics, "1", valueX - 4, 245 - (valueStep * (inputCode - 1) >> 16) - 10, 0, 4, 0);
			for (int tick = 4; tick < inputCode - 1; tick += 4) {
				GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(tick).toString(), valueX - 4, 245 - (valueStep * (inputCode - tick) >> 16) - 10, 0, 4, 0);
			}
	
		} else {
			int monthIndex = (currentMonth + 6) % 12 + 1;
			GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(currentYear + ((currentSlot + 2) - 1) / 2 + (monthIndex <= 6 ? -1 : 0)).toString(), 120, 57, 0, 2, 0);
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(234), pendingIndex, 57, 0, 4, 0);
			int unitValue = 0;
			if (p3 == 1)
				unitValue = (((scoreD / 10) << 8) / inputCode);
			else if (p3 == 0)
				unitValue = (GameCanvas.getPageValue(GameCanvas.cheatCode) / 20 + 1) * 12 / 10;
			else if (p3 == 2)
			{
				unitValue = p2;
				p3 = 1;
			}
			int lowest = 0;
			int topValue;
			
			if ((topValue = Integer.parseInt(formatScore(inputCode, unitValue, p3))) > 50 ) 
			{
				GameCanvas.drawText(GameCanvas.graphics, formatScore(lowest, unitValue, p3), valueX - 4, 245 - lowest - 10, 0, 4, 0);
				GameCanvas.drawText(GameCanvas.graphics, formatScore(inputCode, unitValue, p3), valueX - 4, 245 - (inputCode * 15) / 10 - 10 + 2 - inputCode / 20, 0, 4, 0);
				int tickStep = inputCode / 10;
				for (int tick = tickStep; tick < inputCode; tick += tickStep) {
					GameCanvas.drawText(GameCanvas.graphics, formatScore(tick, unitValue, p3), valueX - 4, 245 - (tick * 15) / 10 - 10 + 2 - tick / 20, 0, 4, 0);
				}
	
				valueStep += 4096;
			} 
			else {
				int tickCount = topValue / 5;
				for (int tick = 0; tick <= tickCount; tick++) {
					GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(tick * 5).toString(), valueX - 4, 245 - ((152 / tickCount) * tick) + 2 - 10, 0, 4, 0);
					if (tickCount < 3) valueStep += 8192;
				}
	
			}
		}
		int columnCount = (inputCode - 1) << 1;
		if (p3 == 1)
			columnCount = 12;
		for (int column = 1; column <= pageSize; column++) {
			int columnLabel;
			if (screenMode == 8195)
				columnLabel = column + currentSlot * pageSize;
			else
				columnLabel = ((column + pageStart + baseMonth - (baseYear > 2000 ? 1 : 0)) + 5) % 12 + 1;
			if (p3 == 0 && columnLabel > columnCount)
				break;
			GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer("")).append(columnLabel).toString(), (pendingIndex + (column - 1) * (columnStep >> 16)) + (columnLabel >= 10 ? 0 : -6), 250, 0, 1, 0);
		}
	
		GameCanvas.boardSprite.drawFrameOffset(GameCanvas.graphics, 60, chartShift + 28, 72, 0, 0, 0);
		int originX = chartShift + 28 + 2;
		for (int index = pageStart; index < endIndex; index++) {
			if (index - pageStart == 0) {
				int x1 = originX;
				int y1 = ((245 << 16) - valueStep * (inputCode - values[index])) >> 16;
				GameCanvas.graphics.setColor(0xff0000);
	
				GameCanvas.graphics.setColor(0x000000);
				GameCanvas.graphics.fillArc((x1 - 1), (y1 - 1), 3, 3, 0, 360);
			} else if (index - pageStart == 1) {
				int x1 = originX;
				int y1 = ((245 << 16) - valueStep * (inputCode - values[index - 1])) >> 16;
				int x2 = (originX << 16) + columnStep * (index - pageStart) >> 16;
				int y2 = ((245 << 16) - valueStep * (inputCode - values[index])) >> 16;
				if (values[index] <= values[index - 1]) {
					GameCanvas.graphics.setColor(0xff0000);
	
				} else {
					GameCanvas.graphics.setColor(0x00ff00);
				}
	            
				GameCanvas.graphics.setColor(0x000000);
				GameCanvas.graphics.drawLine(x1, y1 - 1, x2, y2 - 1);
				GameCanvas.graphics.drawLine(x1, y1, x2, y2);
			} else {
				int x1 = (index - pageStart - 1) * columnStep + (originX << 16) >> 16;
				int y1 = ((245 << 16) - (inputCode - values[index - 1]) * valueStep) >> 16;
				int x2 = (index - pageStart) * columnStep + (originX << 16) >> 16;
				int y2 = ((245 << 16) - (inputCode - values[index]) * valueStep) >> 16;
				if (values[index] <= values[index - 1]) {
					GameCanvas.graphics.setColor(0xff0000);
	
				} else {
					GameCanvas.graphics.setColor(0x00ff00);
				}
	
				GameCanvas.graphics.setColor(0x000000);
				GameCanvas.graphics.drawLine(x1, y1 - 1, x2, y2 - 1);
				GameCanvas.graphics.drawLine(x1, y1, x2, y2);
			}
		}
	
		currentSlot = GameCanvas.scrollSelection(64, 4, currentSlot, (columnCount / 8) + (columnCount % 8 > 0 ? 1 : 0), false);
		drawTileRange(212, 19, 23, 3);
		GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append((currentSlot + 1)).append("/").append((columnCount / 8) + (columnCount % 8 > 0 ? 1 : 0)).toString(), 212, 19, 0, 2, 0);
	}
	
	private static void readUtf8(byte flags[], int yearBase, int monthBase) {
		recordTotal = flags.length;
		for (int i = 0; i < flags.length; i++)
			if (flags[i] == -1) {
				recordTotal = i;
				break;
			}
	
		baseYear = yearBase;
		baseMonth = monthBase;
	}
	
}
