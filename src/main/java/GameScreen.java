// Menu screens: drawing and input handling for the title menu, options, team selection and loading screens.
// Members used here without a declaration are declared in the other parts of this class.

public final class GameScreen extends ScreenBase
{
	public static int	screenMode;
	static int			previousState;
	static int			selectedIndex3;
	private static boolean firstDraw;
	public static String statusText3;
	private static String hintText;
	private static int[]	weightTable;
	private static int[]	widthTable;
	private static boolean confirmPending3;
	public static boolean dirty3;
	public static int		optionLevel;
	private static int pendingIndex;
	public static int pageIndex;
	private static boolean introActive;
	public static boolean confirmPending2;
	public static boolean confirmActive;
	public static boolean confirmRestartOpen;
	private static boolean closingFlag;
	public static int confirmStep;
	private static boolean branchOpen;
	private static boolean endOpen;
	private static String[] coachNames;
	private static int menuMode;
	private static int[]	detailTextIds;
	private static int[]	soundTextIds;
	public static int		optionCursor;
	private static boolean detailActionAllowed;
	public static int		levelCount;
	private static int		listOffset;
	private static int		listState;
	private static boolean refreshList;
	private static int		modeNumeric;
	private static short[] cachedShortValues;
	private static boolean balanced;
	public static boolean allowRetry;
	private static byte	lastLoadedLevel;
	private static int		labelVariant;
	private static int		labelVariantB;
	private static byte	startMode;

	private static int highBitIndex(int value, int shift)
	{
		int high = value >> shift;
		int index = shift - 5;
		while ( (high >>= 1) > 0)
			index++ ;

		return index;
	}

	private static String getLabel(int index)
	{
		return ScreenBase.getText(index + 140 - 1);
	}

	private static String getLabelOrAlt(int index)
	{
		if (index == 28)
			return ScreenBase.getText(164);
		return ScreenBase.getText(index + 140 - 1);
	}

	// Bit 0 of the flags draws the left soft key label, bit 1 the right one.
	private static void drawStatusLabels(int index, int column)
	{
		try
		{
			int flags = sideOneCount[index][column];
			if ( (statusText3 != null || hintText != null) && statusText3 != "" && hintText != "")
				flags = (statusText3 != null ? 1 : 0) | ( (hintText != null ? 1 : 0) << 1);
			if (134 == screenMode)
			{
				if (branchOpen && (!branchOpen || endOpen))
					statusText3 = ScreenBase.getText(172);
				else
					statusText3 = "";
				hintText = ScreenBase.getText(1071);
			}
			else
			{
				if (statusText3 == null)
					statusText3 = ScreenBase.getText(169);
				if (hintText == null)
					hintText = ScreenBase.getText(171);
			}
			if (levelCount >= 2 && column == 0)
				hintText = "";
			if (screenMode == 136)
				flags = 0;
			if (!detailActionAllowed && screenMode == 1048582)
				flags = 2;
			graphics.setClip(0, 0, 240, 304);
			if (confirmPending2 || confirmActive || confirmRestartOpen || closingFlag)
				return;
			if ( (flags & 1) != 0 && statusText3 != "")
			{
				if (softkeySprite != null)
				{
					String label = ScreenBase.getText(169);
					int left = statusText3 == label && ScreenBase.isKeyDown(8448) ? 1 : 0;
					int right = statusText3 != label && ScreenBase.isKeyDown(8192) ? 1 : 0;
					softkeySprite.draw(graphics, 18 + (left == 0 && right == 0 ? 0 : 1) - (labelVariant == 864 ? 4 : 134 == screenMode ? 2 : 0), 0, 287, 0, 0, 0);
				}
				ScreenBase.drawString(graphics, statusText3, 25 + (labelVariant == 864 ? 15 : 134 == screenMode ? 9 : 0), 293, 0, 2, 0);
			}
			if ( (flags & 2) != 0)
			{
				if (softkeySprite != null && hintText != "")
					softkeySprite.draw(graphics, 18 + (ScreenBase.isKeyDown(4096) ? 1 : 0) - (labelVariantB == 588 ? 2 : 0), 192 - (labelVariantB == 588 ? 20 : 0), 287, 0, 0, 0);
				ScreenBase.drawString(graphics, hintText, 216 - (labelVariantB == 588 ? 10 : 0), 293, 0, 2, 0);
			}
		}
		catch (Exception ex)
		{
			return;
		}
	}

	// Rows whose bit is set in the mask get the cursor drawn beside them.
	private static void drawOptionList(int baseKey, int count, int fill, int mask)
	{
		int[] values = new int[count];
		for (int k = 0; k < count; k++ )
			values[k] = fill;

		int bits = mask;
		int[] list = values;
		int size = count;
		int keyBase = baseKey;
		int slot = -1;
		int offset = screenMode == 8388608 ? 40 : 0;
		for (int row = 0; row < size; row++ )
		{
			int value = list[row];
			slot++ ;
			if (screenMode != 8388608)
			{
				if (row == value)
				{
					slot--;
					continue;
				}
			}
			else
			{
				if (screenMode == 8388608 && row == 1 && levelCount < 2)
				{
					slot--;
					continue;
				}
				if (row == value + 1 || row == value)
				{
					slot--;
					continue;
				}
			}
			if (size == 8)
			{
				modeNumeric = size - 1 - (value == -1 ? 0 : 1);
				drawLabel(ScreenBase.getText(keyBase + row), 30, weightTable[modeNumeric] + widthTable[modeNumeric] * slot + offset, selectedIndex3 == row);
				if ( (bits & 1 << row) != 0)
				{
					String label;
					if ( (label = ScreenBase.getText(keyBase + row)).toUpperCase().equals(ScreenBase.getText(529).toUpperCase()))
					{
						byte[] chars = new byte[7];
						for (int pos = 0; pos < chars.length; pos++ )
							if ( (pos & 1) == 1)
								chars[pos] = 45;
							else
								chars[pos] = ScreenBase.recordBytes[67 * ScreenBase.recordIndex + 1 + pos / 2];
						new StringBuffer().append(label).append(" (").append(new String(chars)).append(")").toString();
					}
					else if (label.toUpperCase().equals(ScreenBase.getText(531).toUpperCase()))
						new StringBuffer().append(label).append(" (").append(ScreenBase.getText(0 + GameState.SlotConstantsA.labelId)).append(")").toString();
					drawCursorAt(192, weightTable[modeNumeric] + widthTable[modeNumeric] * slot + offset);
				}
			}
			else
			{
				if (screenMode == 8388608 && row == 0 && levelCount >= 2)
				{
					modeNumeric = size - 1 - (value == -1 ? 0 : 2);
					drawLabel(ScreenBase.getText(714 + levelCount - 2), 30, weightTable[modeNumeric] + widthTable[modeNumeric] * slot + offset, selectedIndex3 == row);
				}
				else
				{
					modeNumeric = size - 1 - (value == -1 ? 0 : screenMode == 8388608 ? 2 : 1);
					drawLabel(ScreenBase.getText(keyBase + row), 30, weightTable[modeNumeric] + widthTable[modeNumeric] * slot + offset, selectedIndex3 == row);
				}
				if ( (bits & 1 << row) != 0)
				{
					String label;
					if ( (label = ScreenBase.getText(keyBase + row)).toUpperCase().equals(ScreenBase.getText(529).toUpperCase()))
					{
						byte[] chars = new byte[7];
						for (int pos = 0; pos < chars.length; pos++ )
							if ( (pos & 1) == 1)
								chars[pos] = 45;
							else
								chars[pos] = ScreenBase.recordBytes[67 * ScreenBase.recordIndex + 1 + pos / 2];
						new StringBuffer().append(label).append(" (").append(new String(chars)).append(")").toString();
					}
					else if (label.toUpperCase().equals(ScreenBase.getText(531).toUpperCase()))
						new StringBuffer().append(label).append(" (").append(ScreenBase.getText(0 + GameState.SlotConstantsA.labelId)).append(")").toString();
					modeNumeric = size - 1 - (value == -1 ? 0 : 1);
					drawCursorAt(192, weightTable[modeNumeric] + widthTable[modeNumeric] * slot + offset);
				}
			}
		}
	}

	private static void drawCursorAt(int x, int y)
	{
		if (screenMode != 134 || frameCounter % 10 < 5)
			cursorSprite.drawCell(graphics, 0, x + 3, y - 1, 0);
	}

	private static void updateMenuState()
	{
		if (screenMode != 36 && screenMode != 43 && 32 != screenMode && screenMode != 38 && (pageIndex != 1 || screenMode != 35) && screenMode != 38)
			refreshHints(0, false);
		switch (screenMode)
		{
			case 32:
			{
				if (menuBackground == null)
					try
					{
						menuBackground = loadImage("/3", 0, 0, true);
					}
					catch (Exception ex)
					{}
				graphics.drawImage(menuBackground, 0, 0, 20);
				titleAnimation.draw(graphics);
				titleAnimation.update();
				if ( !titleAnimation.finished)
					return;
				int firstRow = 0;
				int rowY = 139;
				if (savedGameSlot != -1 && (currentTeam & 0xff) != 255)
					rowY -= 7;
				if (extrasEnabled)
					rowY -= 7;
				if (linkEnabled)
					rowY -= 7;
				if (balanced && allowRetry)
					rowY -= 7;
				// hidden rows move the rows below them up
				for (int index = 0; index <= 7; index++ )
				{
					if (index == 1 && (savedGameSlot == -1 || (currentTeam & 0xff) == 255))
					{
						firstRow = 1;
						continue;
					}
					if ( !extrasEnabled && index == 2)
						firstRow++ ;
					else if ( !linkEnabled && index == 3)
						firstRow++ ;
					else
					{
						if (index == 4 && ( !balanced || !allowRetry))
						{
							firstRow++ ;
							continue;
						}
						if (index == selectedIndex3)
							highlightSprite.draw(graphics, 108, 0, rowY + (index - firstRow) * 15, 0, 0, 0);
						if (index == 2 && frameCounter % 8 < 4)
							Extras.drawIcon(graphics, cursorSprite.cells[0][0], 182, rowY + (index - firstRow) * 15, 0);
						if (index == 2 || index == 3)
						{
							int textId;
							if (Extras.getMode() == 1)
								textId = 998;
							else if (Extras.getMode() == 2)
								textId = 997;
							else
								textId = 193;
							if (index == 3)
								textId = 194;
							drawString(graphics, getText(textId), 120, rowY + (index - firstRow) * 15, 0, 2, 3);
						}
						else
							drawString(graphics, getText(191 + (index > 4 ? index + 1 : index)), 120, rowY + (index - firstRow) * 15, 0, 2, index == selectedIndex3 ? 1 : 0);
					}
				}
				dirty3 = true;
				if (confirmPending2)
				{
					drawPanel(getText(50), -20, -1, 2, true);
					if (isKeyDown(256))
					{
						confirmPending2 = false;
						if (confirmStep == 0)
							confirmPending3 = true;
					}
					if ( !confirmPending3)
						return;
				}
				if (confirmActive)
				{
					String label;
					drawPanel(label = getText(250), -20, -1, 2, true);
					if ( !isKeyDown(256))
						return;
					scrollY = 0;
					exitRequested = true;
					if (confirmStep != 0)
					{
						confirmActive = false;
						return;
					}
					quit();
				}
				if (confirmPending3)
				{
					statusText3 = "";
					hintText = "";
					selectedSlot = 0;
					Widget buttonWidget = loadingWidget;
					int x = 288;
					Widget panel = buttonWidget;
					buttonWidget.top = x;
					loadingWidget.draw(graphics);
					loadingWidget.update();
					releaseMenuResources();
					clearKeys();
					if (selectedIndex3 == 0)
					{
						initPlayerContract();
						updateFrame();
						return;
					}
					// loading runs one step per frame
					try
					{
						switch (pageIndex++ )
						{
							case 0:
								setToggle(false, 0);
								confirmPending3 = true;
								return;
							case 2:
								releaseImages();
								if (gameImage == null)
								{
									if (loadedImagePath == null || !loadedImagePath.equals("/3"))
										imageCached = false;
									gameImage = loadResource("/3", 6, 0);
									return;
								}
								break;
							case 4:
								loadGameData();
								return;
							case 6:
								loadGame(savedGameSlot, !freshStart, false);
								loadTeam(0, currentTeam, 0);
								cachedShortValues = loadTeamData(currentTeam);
								return;
							case 8:
								setScreen(136);
								confirmPending3 = false;
								introActive = true;
								return;
							default:
								loadingIdle();
								break;
						}
						return;
					}
					catch (Exception ex)
					{
						return;
					}
				}
				if (isKeyDown(17))
				{
					selectedIndex3 = moveCursor(1, 16, selectedIndex3, 8, true);
					if (isKeyDown(1))
					{
						if (selectedIndex3 == 4 && ( !balanced || !allowRetry))
							selectedIndex3--;
						if ( !linkEnabled && selectedIndex3 == 3)
							selectedIndex3--;
						if ( !extrasEnabled && selectedIndex3 == 2)
							selectedIndex3--;
						if (selectedIndex3 == 1 && (savedGameSlot == -1 || (currentTeam & 0xff) == 255))
							selectedIndex3--;
					}
					else if (isKeyDown(16))
					{
						if (selectedIndex3 == 1 && (savedGameSlot == -1 || (currentTeam & 0xff) == 255))
							selectedIndex3++;
						if ( !extrasEnabled && selectedIndex3 == 2)
							selectedIndex3++;
						if ( !linkEnabled && selectedIndex3 == 3)
							selectedIndex3++;
						if (selectedIndex3 == 4 && ( !balanced || !allowRetry))
							selectedIndex3++;
					}
				}
				else if (isKeyDown(8448))
				{
					firstDraw = false;
					if (selectedIndex3 == 0)
					{
						if (allowRetry && lastLoadedLevel != 0)
						{
							setScreen(50);
							return;
						}
						if (savedGameSlot != -1 && (currentTeam & 0xff) != 255 && !confirmPending3)
						{
							confirmStep = 1;
							confirmPending2 = true;
							return;
						}
						confirmPending3 = true;
					}
					else if (selectedIndex3 == 6)
					{
						setScreen(40);
						scrollY = -130;
					}
					else if (selectedIndex3 == 2)
					{
						stopMusic();
						setPauseState(1);
						setScreen(38);
						Extras.open(getText(46), 0);
						if ( !linkVisited)
						{
							writeSettings(false);
							linkVisited = true;
							writeSettings(true);
						}
					}
					else if (selectedIndex3 == 3)
						Extras.launch();
					else if (selectedIndex3 == 4)
					{
						setScreen(32768);
						pushState(4);
					}
					else if (selectedIndex3 == 5)
						setScreen(39);
					else if (selectedIndex3 == 7)
					{
						confirmStep = 1;
						confirmActive = true;
					}
					else if (savedGameSlot != -1)
					{
						confirmPending3 = true;
						resumeGame = true;
					}
				}
				return;
			}
			case 34:
				statusText3 = getText(765);
				hintText = getText(171);
				dirty3 = true;
				textEntryActive = false;
				updateSettingsMenu();
				return;
			case 36:
				handleTeamInput();
				return;
			case 38:
				int key = 0;
				if (isKeyDown(8448))
					key = 25;
				else if (isKeyDown(1))
					key = 21;
				else if (isKeyDown(16))
					key = 32;
				else if (isKeyDown(64))
					key = 23;
				else if (isKeyDown(4))
					key = 24;
				else if (isKeyDown(4096))
					key = 26;
				if (Extras.handleKey(key))
				{
					menuDelay = 5;
					setScreen(32);
					extrasOpen = false;
				}
				Extras.paint(graphics);
				return;
			case 39:
				if (selectedIndex3 < 4)
					selectedIndex3 = 4;
				openResourceStream(getText(selectedIndex3 < 4 ? 976 : 903));
				drawSelectedField(getText(364), getText(soundTextIds[optionCursor]), 32, 100, 180, selectedIndex3 == 4, false, selectedIndex3 == 4);
				drawSelectedField(new StringBuffer().append(getText(366)).append(" ").toString(), getText(languageTextIds[languageIndex]), 32, 120, 180, selectedIndex3 == 5, false, selectedIndex3 == 5);
				drawSelectedField(getText(365), getText(detailTextIds[detailSetting]), 32, 140, 180, selectedIndex3 == 6, false, selectedIndex3 == 6);
				drawSelectedField(new StringBuffer().append(getText(876)).append(" ").toString(), getText(27 + GameScreen.optionLevel), 32, 160, 180, selectedIndex3 == 7, false, selectedIndex3 == 7);
				if ( (selectedIndex3 = (selectedIndex3 = moveCursor(1, 16, selectedIndex3 - 4, 4, true)) + 4) == 6)
				{
					byte spriteFlags = detailSetting;
					detailSetting = (byte) moveCursor(64, 4, detailSetting, 4, true);
					if (spriteFlags != detailSetting)
						applySettings(true);
				}
				else if (selectedIndex3 == 5)
				{
					int language = languageIndex;
					setLanguage(moveCursor(64, 4, languageIndex, 3, true));
					if (language != languageIndex)
						applySettings(true);
				}
				else if (selectedIndex3 == 7)
				{
					int level = GameScreen.optionLevel;
					GameScreen.optionLevel = moveCursor(64, 4, GameScreen.optionLevel, 2, true);
					if (level != GameScreen.optionLevel)
						applySettings(true);
				}
				else if (selectedIndex3 == 4 && isKeyRepeated(68))
				{
					optionCursor = (musicOn = !musicOn) ? 0 : 3;
					try
					{
						if (musicOn)
							playMusic(7);
						else if (musicTrack >= 0 && player.getState() == 400)
							stopMusic();
					}
					catch (Exception ex)
					{}
				}
				if (isKeyDown(4096))
				{
					if (previousState == 8388608)
					{
						setScreen(8388608);
						return;
					}
					setScreen(32);
					selectedIndex3 = 5;
					return;
				}
				break;
			case 40:
				ScreenBase.drawTextPanel(getText(200), 10, 230, 50, 10, 13, 0);
				dirty3 = true;
				if (isKeyDown(4096))
				{
					setScreen(previousState);
					return;
				}
				break;
			case 43:
				try
				{
					graphics.drawImage(backgroundImage, 0, 0, 0);
					highlightSprite.draw(graphics, 0, 0, 0, 0, 0, 0);
					drawFrame(true);
				}
				catch (Exception ex)
				{}
				// setup runs one step per frame once it has been started
				if (pageIndex >= 1)
				{
					loadingWidget.top = 288;
					loadingWidget.draw(graphics);
					loadingWidget.update();
					if (pageIndex <= 5)
						initBucket(pageIndex - 1);
					switch (pageIndex++ )
					{
						case 5:
							setupRanks();
							setupGroups();
							break;
						case 6:
							if ( (primaryRating = teamRating(currentTeam)) <= 0)
								primaryRating = 1;
							else if (primaryRating > 5)
								primaryRating = 5;
							setupLineup();
							if ( (secondaryRating = teamLevel(currentTeam)) == 0)
							{
								secondaryRating = 1;
								break;
							}
							if (secondaryRating > 5)
								secondaryRating = 5;
							break;
						case 7:
							balance = startBalance = baseValue(currentTeam) * 12;
							gained = 0;
							spent = 0;
							setupScores();
							setupStats();
							setupFixtures();
							break;
						case 8:
							resetSeason();
							finishSetup();
							break;
						case 9:
							gameStarted = true;
							writeSettings(true);
							setAutosave(true);
							setScreen(67);
							break;
						default:
							break;
					}
				}
				if (isKeyDown(8448) && pageIndex == 0)
				{
					pageIndex = 1;
					startSetup();
					return;
				}
				if (isKeyDown(4096))
					setScreen(36);
				break;
			case 48:
				statusText3 = getText(169);
				openResourceStream(getText(959));
				drawLabel(getText(766), 50, 62, selectedIndex3 == 0);
				drawLabel(getText(767), 50, 102, selectedIndex3 == 1);
				drawLabel(getText(914), 50, 142, selectedIndex3 == 2);
				highlightSprite.draw(graphics, 66, 0, 176, 0, 0, 0);
				ScreenBase.drawTextBox(getText(956 + selectedIndex3), 14, 220, 183, 10, 5, 0);
				if (isKeyDown(8448))
				{
					if (selectedIndex3 == 0)
					{
						menuMode = 0;
						coachNames[0] = coachNames[1] = "";
						setScreen(34);
						break;
					}
					if (selectedIndex3 == 1)
					{
						menuMode = 1;
						coachNames[0] = coachNames[1] = "";
						setScreen(49);
						break;
					}
					refreshList = true;
					setScreen(51);
					break;
				}
				if (isKeyDown(1))
				{
					selectedIndex3 = (selectedIndex3 - 1 + 3) % 3;
					break;
				}
				if (isKeyDown(16))
					selectedIndex3 = (selectedIndex3 + 1) % 3;
				return;
			case 49:
				hintText = getText(171);
				statusText3 = getText(169);
				updateProfileMenu();
				return;
			case 50:
			{
				hintText = getText(171);
				statusText3 = getText(169);
				openResourceStream(getText(868 + selectedIndex3));
				drawOptionList(870, 2, -1, 0);
				if (confirmPending2)
				{
					drawPanel(getText(50), -20, -1, 2, true);
					if (isKeyDown(256))
					{
						confirmPending2 = false;
						if (confirmStep == 0)
							confirmPending3 = true;
					}
					if ( !confirmPending3)
						return;
				}
				if (confirmPending3)
				{
					statusText3 = "";
					hintText = "";
					loadingWidget.top = 288;
					loadingWidget.draw(graphics);
					loadingWidget.update();
					releaseMenuResources();
					clearKeys();
					initPlayerContract();
					updateFrame();
					break;
				}
				if (isKeyDown(8448))
				{
					startMode = 0;
					if (selectedIndex3 == 1)
						startMode = lastLoadedLevel;
					if (savedGameSlot != -1 && (currentTeam & 0xff) != 255 && !confirmPending3)
					{
						confirmStep = 1;
						confirmPending2 = true;
						break;
					}
					confirmPending3 = true;
					break;
				}
				if (isKeyDown(4096))
				{
					startMode = -1;
					setScreen(32);
					break;
				}
				if (isKeyDown(1))
				{
					selectedIndex3 = (selectedIndex3 - 1 + 2) % 2;
					break;
				}
				if (isKeyDown(16))
					selectedIndex3 = (selectedIndex3 + 1) % 2;
				return;
			}
			case 51:
				hintText = getText(171);
				statusText3 = getText(169);
				drawTeamList(teamIds);
				if (listState == 3)
				{
					listState = 1;
					return;
				}
				if (listState == 2)
				{
					listState = 0;
					return;
				}
				if (confirmPending2)
				{
					showPanel(getText(924), -1, 1, true);
					if (isKeyDown(256))
					{
						confirmPending2 = false;
						return;
					}
				}
				if (isKeyDown(8448) && listState == 1)
				{
					if (squadSize(selectedTeam = teamIds[selectedSlot]) <= 16)
					{
						confirmPending2 = true;
						return;
					}
					loadTeam(1, selectedTeam, 0);
					selectTeam(teamIds[selectedSlot]);
					for (int side = 0; side < 2; side++ )
						for (int pos = 0; pos < 30; pos++ )
							lineups[side][pos] = savedLineups[side][pos] = (byte) pos;
					setScreen(52);
					return;
				}
				if (isKeyDown(4096))
				{
					setScreen(48);
					return;
				}
				break;
			case 52:
			{
				hintText = getText(171);
				updateSquadView(1);
				if (isKeyDown(4096))
				{
					setScreen(51);
					return;
				}
				break;
			}
			case 53:
				hintText = getText(171);
				if (selectedPlayer >= 0 && teamOf(selectedPlayer) == teamIds[selectedSlot] && listState % 2 != 0)
					statusText3 = "";
				else
					statusText3 = getText(169);
				drawTeamList(teamIds);
				if (listState == 3)
				{
					listState = 1;
					return;
				}
				if (listState == 2)
				{
					listState = 0;
					return;
				}
				if (confirmPending2)
				{
					drawPanel(ScreenBase.replace(getText(921), "THIS_PLAYER", ScreenBase.playerName(selectedPlayer)), 0, -1, 2, true);
					if (isKeyDown(256))
					{
						if (confirmStep == 0)
						{
							int result;
							if ( (result = ScreenBase.transferPlayer(selectedPlayer, teamOf(selectedPlayer), teamIds[selectedSlot])) == 1)
								confirmActive = true;
							else if (result == 2)
								confirmRestartOpen = true;
							else
							{
								selectedPlayer = -1;
								listState = 0;
								selectedSlot = 0;
								listOffset = 0;
								refreshList = true;
								setScreen(51);
							}
						}
						confirmPending2 = false;
						return;
					}
				}
				if (confirmActive)
				{
					showPanel(getText(925), -1, 1, true);
					if (isKeyDown(256))
					{
						confirmActive = false;
						confirmStep = 1;
						return;
					}
				}
				else if (confirmRestartOpen)
				{
					showPanel(getText(926), -1, 1, true);
					if (isKeyDown(256))
					{
						confirmRestartOpen = false;
						confirmStep = 1;
						return;
					}
				}
				if (isKeyDown(8448) && listState == 1 && teamOf(selectedPlayer) != teamIds[selectedSlot])
				{
					confirmPending2 = true;
					return;
				}
				if (isKeyDown(4096) && !confirmPending2)
				{
					if (selectedPlayer >= 0)
					{
						selectedPlayer = -1;
						loadTeam(1, selectedTeam, 0);
						selectTeam(teamIds[selectedSlot]);
						for (int side = 0; side < 2; side++ )
							for (int pos = 0; pos < 30; pos++ )
								lineups[side][pos] = savedLineups[side][pos] = (byte) pos;
						setScreen(52);
						return;
					}
					selectedPlayer = -1;
					listState = 0;
					selectedSlot = 0;
					listOffset = 0;
					setScreen(48);
					return;
				}
				break;
			default:
				break;
		}
	}
}
