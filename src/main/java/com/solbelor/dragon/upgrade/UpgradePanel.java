/*
 * Runs the between-stage upgrade screen as a skill tree whose three HashMaps, keyed by the same
 * UpgradeIds strings, hold each entry's icon, its level and cost data, and its text with an
 * unlocked flag. The constructor lays these out on a 480x320 design grid, setupTree loads levels,
 * costs and parent links from GameData, and updateButtonStates picks the visible icons from
 * GameData flags. onTouch only records what was pressed and onTouchUp acts on it: processUpgrade
 * checks the parent, tryUpgrade spends gold and writes derived stats into GameData, and
 * unlockChildren opens the next entries. Closing advances the stage and saves; draw renders the
 * shared state each frame.
 */
package com.solbelor.dragon.upgrade;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.global.Global;
import com.solbelor.offers.OfferWall;
import com.solbelor.database.WeaponDb;
import com.solbelor.dragon.GameData;
import com.solbelor.dragon.achievement.AchievementManager;
import com.solbelor.dragon.audio.SoundPlayer;
import com.solbelor.dragon.battle.BattleScene;
import com.solbelor.dragon.bitmap.BitmapCache;
import com.solbelor.dragon.enemy.Spawners;
import com.solbelor.dragon.gameflow.GameManager;
import com.solbelor.dragon.util.Logger;
import com.solbelor.dragon.wave.WaveResultScreen;

import java.util.HashMap;

/**
 * Upgrade screen shown between stages. The maps buttons, nodes and infos all use the same
 * UpgradeIds keys. A node holds the level, costs and parent id (in parentKey). An info holds the
 * description strings and the toggled flag that marks the entry as unlocked. A button holds the
 * icon and its visible flag.
 */
public final class UpgradePanel
{
	/**
	 * Static, so every instance shares the factors and the last constructed panel sets them. The
	 * constructor sets them to screen size over the 480x320 design size; on an 800x480 screen
	 * scaleX is about 1.667 and scaleY is 1.5.
	 */
	private static float scaleX = 1.0f;
	private static float scaleY = 1.0f;
	/**
	 * Read once, when the class is initialised, so BitmapCache.dataBitmap must already be loaded
	 * by then. It is used unscaled as the vertical origin of the icon area and of every node and
	 * button row.
	 */
	private static final int baseY = BitmapCache.dataBitmap.getHeight();
	/**
	 * Icons drawn each frame by draw. Only 16 of the 24 keys get an icon: the hauler crew, the two
	 * arrow "upgrade" nodes, arrow power, the second arrow count and the three magic "upgrade"
	 * nodes have none.
	 */
	private HashMap buttons = new HashMap(); // BitmapSprite
	/**
	 * Every selectable entry has one; onTouch hit-tests their bounds, and processUpgrade and
	 * tryUpgrade read and change their level, costs, parentKey and toggled fields.
	 */
	private HashMap nodes = new HashMap(); // LabelSprite
	/**
	 * Text per key. Its toggled flag decides in draw whether a locked entry's text is shown in
	 * red.
	 */
	private HashMap infos = new HashMap(); // LabelItem
	/**
	 * Reused each frame for the selection box so draw allocates no Rect.
	 */
	protected Rect highlightRect = new Rect();
	protected Rect screenRect = new Rect();
	protected Rect iconRect = new Rect();
	protected Rect upgradeRect = new Rect();
	/**
	 * Same left, right and bottom as upgradeRect but a higher top, so the touch area reaches above
	 * the drawn button.
	 */
	protected Rect upgradeHitRect = new Rect();
	protected Rect closeRect = new Rect();
	protected Rect getCoinsRect = new Rect();
	/**
	 * One Paint shared by all drawing. draw changes its alpha, colour and text size in sequence,
	 * so each step sets what it needs before drawing; setColor with the opaque WHITE or RED also
	 * restores full alpha after the highlight.
	 */
	protected Paint paint = null;
	/**
	 * Null until the first node tap; onTouch only ever stores node keys here, never OK or CLOSE,
	 * so later lookups in nodes and infos find an entry.
	 */
	private String selectedKey = null;
	/**
	 * Armed on touch down over the upgrade area and consumed on the next onTouchUp, which runs the
	 * purchase.
	 */
	protected boolean upgradeRequested = false;
	protected boolean closeRequested = false;
	protected boolean getCoinsPressed = false;
	/**
	 * Set by every touch and not cleared here, so after the first touch the selection box is drawn
	 * for as long as a node is selected.
	 */
	protected boolean touched = false;
	private final int padding = 3;
	private final int buttonHeight = 32;
	private final int buttonWidth = 62;
	/**
	 * Vertical spacing of node and icon rows in design units; row k sits at k * rowGap, so row 3
	 * is 105 units down.
	 */
	private final int rowGap = 35;
	/**
	 * Set when the close button is released; the caller reads it to leave the screen.
	 */
	public boolean done = false;

	/**
	 * Order matters: sprite scale is set before any sprite is made, all nodes must be in the map
	 * before setupTree because the altar's initNode reads the three magic upgrade nodes, and
	 * updateButtonStates needs the icons put into buttons first.
	 */
	public UpgradePanel()
	{
		// Example: a 960x640 screen gives 2.0 on both axes, while 800x480 gives about 1.667 and
		// 1.5, so horizontal and vertical stretch can differ.
		scaleX = Global.screenWidth / 480f;
		scaleY = Global.screenHeight / 320f;
		// Both sprite classes get the same factors as this panel, keeping icon art and node hit
		// boxes aligned.
		BitmapSprite.setScale(scaleX, scaleY);
		LabelSprite.setScale(scaleX, scaleY);
		paint = new Paint();
		paint.setAntiAlias(true);

		// Covers the whole screen in pixels.
		screenRect.left = 0;
		screenRect.top = 0;
		screenRect.right = Global.screenWidth;
		screenRect.bottom = Global.screenHeight;

		// The tree art starts 25 design units from the left. Only padding is scaled vertically:
		// with scaleY 1.5 the top is (int)(baseY + 4.5), so baseY + 4.
		iconRect.left = (int) (25f * scaleX);
		iconRect.top = (int) (baseY + padding * scaleY);
		iconRect.right = (int) (iconRect.left + BitmapCache.skillTreeHalf.getWidth() * scaleX);
		iconRect.bottom = (int) (iconRect.top + BitmapCache.skillTreeHalf.getHeight() * scaleY);

		// The upgrade, close and confirm buttons are placed with Global.scaleX/Y rather than
		// scaleX/scaleY. Their size is the raw bitmap size, not a scaled size.
		upgradeRect.left = (int) (541f * Global.scaleX);
		upgradeRect.top = (int) (431f * Global.scaleY);
		upgradeRect.right = upgradeRect.left
				+ BitmapCache.upgradeButtonPressed.getWidth();
		upgradeRect.bottom = upgradeRect.top
				+ BitmapCache.upgradeButtonPressed.getHeight();

		// Example: with Global.scaleY 1.5 the drawn button starts at 646 pixels, but taps from 613
		// down already hit the upgrade area.
		upgradeHitRect.left = upgradeRect.left;
		upgradeHitRect.top = (int) (409f * Global.scaleY);
		upgradeHitRect.right = upgradeRect.right;
		upgradeHitRect.bottom = upgradeRect.bottom;

		// Both the hit area for the close button and where its pressed image is drawn; its size is
		// the raw bitmap size.
		closeRect.left = (int) (728f * Global.scaleX);
		closeRect.top = (int) (409f * Global.scaleY);
		closeRect.right = closeRect.left
				+ BitmapCache.nextButtonPressed.getWidth();
		closeRect.bottom = closeRect.top
				+ BitmapCache.nextButtonPressed.getHeight();

		// Hit area and drawing rectangle for the get-coins button, drawn in one of two images
		// depending on getCoinsPressed.
		getCoinsRect.left = (int) (715f * Global.scaleX);
		getCoinsRect.right = getCoinsRect.left
				+ BitmapCache.getCoinsButton.getWidth();
		getCoinsRect.top = (int) (255f * Global.scaleY);
		getCoinsRect.bottom = getCoinsRect.top
				+ BitmapCache.getCoinsButton.getHeight();

		// Repair and food are always purchasable, so their text starts unlocked; every other entry
		// starts locked until setupTree or unlockChildren toggles it.
		LabelItem labelItem = new LabelItem(UpgradeIds.REPAIR_NORMAL_TEXT,
				UpgradeIds.REPAIR_ALT_TEXT, UpgradeIds.REPAIR_CURRENT_TEXT);
		labelItem.toggled = true;
		infos.put(UpgradeIds.REPAIR, labelItem);

		labelItem = new LabelItem(UpgradeIds.FOOD_NORMAL_TEXT,
				UpgradeIds.FOOD_ALT_TEXT, UpgradeIds.FOOD_CURRENT_TEXT);
		labelItem.toggled = true;
		infos.put(UpgradeIds.FOOD, labelItem);

		labelItem = new LabelItem(
				UpgradeIds.INCREASE_CASTLE_MAX_HP_NORMAL_TEXT,
				UpgradeIds.INCREASE_CASTLE_MAX_HP_ALT_TEXT,
				UpgradeIds.INCREASE_CASTLE_MAX_HP_CURRENT_TEXT);
		// Left untoggled here; initNode toggles it when its parent is ROOT or already bought.
		infos.put(UpgradeIds.INCREASE_CASTLE_MAX_HP, labelItem);

		labelItem = new LabelItem(UpgradeIds.HAULER_SPEED_UP_NORMAL_TEXT,
				UpgradeIds.HAULER_SPEED_UP_ALT_TEXT,
				UpgradeIds.HAULER_SPEED_UP_CURRENT_TEXT);
		infos.put(UpgradeIds.HAULER_SPEED_UP, labelItem);

		labelItem = new LabelItem(UpgradeIds.RECRUIT_HAULER_CREW_NORMAL_TEXT,
				UpgradeIds.RECRUIT_HAULER_CREW_ALT_TEXT,
				UpgradeIds.RECRUIT_HAULER_CREW_CURRENT_TEXT);
		infos.put(UpgradeIds.RECRUIT_HAULER_CREW, labelItem);

		labelItem = new LabelItem(UpgradeIds.BUILD_FORGE_NORMAL_TEXT,
				UpgradeIds.BUILD_FORGE_ALT_TEXT,
				UpgradeIds.BUILD_FORGE_CURRENT_TEXT);
		infos.put(UpgradeIds.BUILD_FORGE, labelItem);

		labelItem = new LabelItem(UpgradeIds.RECRUIT_REPAIRMAN_NORMAL_TEXT,
				UpgradeIds.RECRUIT_REPAIRMAN_ALT_TEXT,
				UpgradeIds.RECRUIT_REPAIRMAN_CURRENT_TEXT);
		infos.put(UpgradeIds.RECRUIT_REPAIRMAN, labelItem);

		labelItem = new LabelItem(
				UpgradeIds.DEVELOP_PARALYSIS_ARROW_NORMAL_TEXT,
				UpgradeIds.DEVELOP_PARALYSIS_ARROW_ALT_TEXT,
				UpgradeIds.DEVELOP_PARALYSIS_ARROW_CURRENT_TEXT);
		infos.put(UpgradeIds.DEVELOP_PARALYSIS_ARROW, labelItem);

		labelItem = new LabelItem(
				UpgradeIds.UPGRADE_PARALYSIS_ARROW_NORMAL_TEXT,
				UpgradeIds.UPGRADE_PARALYSIS_ARROW_ALT_TEXT,
				UpgradeIds.UPGRADE_PARALYSIS_ARROW_CURRENT_TEXT);
		infos.put(UpgradeIds.UPGRADE_PARALYSIS_ARROW, labelItem);

		labelItem = new LabelItem(UpgradeIds.DEVELOP_POISON_ARROW_NORMAL_TEXT,
				UpgradeIds.DEVELOP_POISON_ARROW_ALT_TEXT,
				UpgradeIds.DEVELOP_POISON_ARROW_CURRENT_TEXT);
		infos.put(UpgradeIds.DEVELOP_POISON_ARROW, labelItem);

		labelItem = new LabelItem(UpgradeIds.UPGRADE_POISON_ARROW_NORMAL_TEXT,
				UpgradeIds.UPGRADE_POISON_ARROW_ALT_TEXT,
				UpgradeIds.UPGRADE_POISON_ARROW_CURRENT_TEXT);
		infos.put(UpgradeIds.UPGRADE_POISON_ARROW, labelItem);

		labelItem = new LabelItem(UpgradeIds.BUILD_LABORATORY_NORMAL_TEXT,
				UpgradeIds.BUILD_LABORATORY_ALT_TEXT,
				UpgradeIds.BUILD_LABORATORY_CURRENT_TEXT);
		infos.put(UpgradeIds.BUILD_LABORATORY, labelItem);

		labelItem = new LabelItem(UpgradeIds.INCREASE_ARROW_POWER_NORMAL_TEXT,
				UpgradeIds.INCREASE_ARROW_POWER_ALT_TEXT,
				UpgradeIds.INCREASE_ARROW_POWER_CURRENT_TEXT);
		infos.put(UpgradeIds.INCREASE_ARROW_POWER, labelItem);

		labelItem = new LabelItem(UpgradeIds.ADD_ARROW_NORMAL_TEXT,
				UpgradeIds.ADD_ARROW_ALT_TEXT,
				UpgradeIds.ADD_ARROW_CURRENT_TEXT);
		infos.put(UpgradeIds.ADD_ARROW, labelItem);

		labelItem = new LabelItem(UpgradeIds.ADD_2ND_BALLISTA_NORMAL_TEXT,
				UpgradeIds.ADD_2ND_BALLISTA_ALT_TEXT,
				UpgradeIds.ADD_2ND_BALLISTA_CURRENT_TEXT);
		infos.put(UpgradeIds.ADD_2ND_BALLISTA, labelItem);

		labelItem = new LabelItem(UpgradeIds.ADD_ARROW_2_NORMAL_TEXT,
				UpgradeIds.ADD_ARROW_2_ALT_TEXT,
				UpgradeIds.ADD_ARROW_2_CURRENT_TEXT);
		infos.put(UpgradeIds.ADD_ARROW_2, labelItem);

		labelItem = new LabelItem(UpgradeIds.BUILD_MAGE_GUILD_NORMAL_TEXT,
				UpgradeIds.BUILD_MAGE_GUILD_ALT_TEXT,
				UpgradeIds.BUILD_MAGE_GUILD_CURRENT_TEXT);
		infos.put(UpgradeIds.BUILD_MAGE_GUILD, labelItem);

		labelItem = new LabelItem(UpgradeIds.RECRUIT_WIND_MAGE_NORMAL_TEXT,
				UpgradeIds.RECRUIT_WIND_MAGE_ALT_TEXT,
				UpgradeIds.RECRUIT_WIND_MAGE_CURRENT_TEXT);
		infos.put(UpgradeIds.RECRUIT_WIND_MAGE, labelItem);

		labelItem = new LabelItem(UpgradeIds.RECRUIT_FIRE_MAGE_NORMAL_TEXT,
				UpgradeIds.RECRUIT_FIRE_MAGE_ALT_TEXT,
				UpgradeIds.RECRUIT_FIRE_MAGE_CURRENT_TEXT);
		infos.put(UpgradeIds.RECRUIT_FIRE_MAGE, labelItem);

		labelItem = new LabelItem(UpgradeIds.RECRUIT_ICE_MAGE_NORMAL_TEXT,
				UpgradeIds.RECRUIT_ICE_MAGE_ALT_TEXT,
				UpgradeIds.RECRUIT_ICE_MAGE_CURRENT_TEXT);
		infos.put(UpgradeIds.RECRUIT_ICE_MAGE, labelItem);

		labelItem = new LabelItem(UpgradeIds.UPGRADE_WIND_MAGIC_NORMAL_TEXT,
				UpgradeIds.UPGRADE_WIND_MAGIC_ALT_TEXT,
				UpgradeIds.UPGRADE_WIND_MAGIC_CURRENT_TEXT);
		infos.put(UpgradeIds.UPGRADE_WIND_MAGIC, labelItem);

		labelItem = new LabelItem(UpgradeIds.UPGRADE_FIRE_MAGIC_NORMAL_TEXT,
				UpgradeIds.UPGRADE_FIRE_MAGIC_ALT_TEXT,
				UpgradeIds.UPGRADE_FIRE_MAGIC_CURRENT_TEXT);
		infos.put(UpgradeIds.UPGRADE_FIRE_MAGIC, labelItem);

		labelItem = new LabelItem(UpgradeIds.UPGRADE_ICE_MAGIC_NORMAL_TEXT,
				UpgradeIds.UPGRADE_ICE_MAGIC_ALT_TEXT,
				UpgradeIds.UPGRADE_ICE_MAGIC_CURRENT_TEXT);
		infos.put(UpgradeIds.UPGRADE_ICE_MAGIC, labelItem);

		labelItem = new LabelItem(
				UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE_NORMAL_TEXT,
				UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE_ALT_TEXT,
				UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE_CURRENT_TEXT);
		infos.put(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE, labelItem);

		// repair
		LabelSprite labelSprite = new LabelSprite(386, 0, baseY + padding - 2);
		nodes.put(UpgradeIds.REPAIR, labelSprite);
		// food
		labelSprite = new LabelSprite(386, rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.FOOD, labelSprite);

		// increase castle max hp
		labelSprite = new LabelSprite(-2, 0, baseY + padding - 2);
		nodes.put(UpgradeIds.INCREASE_CASTLE_MAX_HP, labelSprite);

		// hauler speed up
		labelSprite = new LabelSprite(95, 0, baseY + padding - 2);
		nodes.put(UpgradeIds.HAULER_SPEED_UP, labelSprite);

		// recruit_Hauler Crew
		labelSprite = new LabelSprite(192, 0, baseY + padding - 2);
		nodes.put(UpgradeIds.RECRUIT_HAULER_CREW, labelSprite);

		// forge
		labelSprite = new LabelSprite(-2, rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.BUILD_FORGE, labelSprite);

		// repairman
		labelSprite = new LabelSprite(95, rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.RECRUIT_REPAIRMAN, labelSprite);

		labelSprite = new LabelSprite(192, rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.DEVELOP_PARALYSIS_ARROW, labelSprite);

		labelSprite = new LabelSprite(289, rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.UPGRADE_PARALYSIS_ARROW, labelSprite);

		labelSprite = new LabelSprite(192, 2 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.DEVELOP_POISON_ARROW, labelSprite);

		labelSprite = new LabelSprite(289, 2 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.UPGRADE_POISON_ARROW, labelSprite);

		// laboratory
		labelSprite = new LabelSprite(-2, 3 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.BUILD_LABORATORY, labelSprite);

		// increase_arrow_power_1
		labelSprite = new LabelSprite(95, 2 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.INCREASE_ARROW_POWER, labelSprite);

		labelSprite = new LabelSprite(95, 3 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.ADD_ARROW, labelSprite);

		labelSprite = new LabelSprite(192, 3 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.ADD_2ND_BALLISTA, labelSprite);

		labelSprite = new LabelSprite(289, 3 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.ADD_ARROW_2, labelSprite);

		// magic_house
		labelSprite = new LabelSprite(-2, 5 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.BUILD_MAGE_GUILD, labelSprite);

		// create_wind_magic_man
		labelSprite = new LabelSprite(95, 4 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.RECRUIT_WIND_MAGE, labelSprite);

		// create_fire_magic_man
		labelSprite = new LabelSprite(95, 5 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.RECRUIT_FIRE_MAGE, labelSprite);

		// create_ice_magic_man
		labelSprite = new LabelSprite(95, 6 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.RECRUIT_ICE_MAGE, labelSprite);

		// upgrade_wind_magic_man
		labelSprite = new LabelSprite(192, 4 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.UPGRADE_WIND_MAGIC, labelSprite);

		// upgrade_fire_magic_man
		labelSprite = new LabelSprite(192, 5 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.UPGRADE_FIRE_MAGIC, labelSprite);

		// upgrade_ice_magic_man
		labelSprite = new LabelSprite(192, 6 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.UPGRADE_ICE_MAGIC, labelSprite);

		labelSprite = new LabelSprite(289, 5 * rowGap, baseY + padding - 2);
		nodes.put(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE, labelSprite);

		// Must follow all the nodes.put calls, since it resets every node and the altar's initNode
		// reads the three magic upgrade nodes.
		setupTree();

		// Bitmap Sprites
		BitmapSprite bitmapSprite = new BitmapSprite(387, 0, 62, 32, baseY
				+ padding, BitmapCache.skillTreeIcon01);
		buttons.put(UpgradeIds.REPAIR, bitmapSprite);

		bitmapSprite = new BitmapSprite(387, rowGap, 62, 32, baseY + padding,
				BitmapCache.skillTreeIcon02);
		buttons.put(UpgradeIds.FOOD, bitmapSprite);

		bitmapSprite = new BitmapSprite(0, 0, 62, 32, baseY + padding,
				BitmapCache.skillTreeIcon03);
		buttons.put(UpgradeIds.INCREASE_CASTLE_MAX_HP, bitmapSprite);

		bitmapSprite = new BitmapSprite(97, 0, 159, 32, baseY + padding,
				BitmapCache.skillTreeIcon04);
		buttons.put(UpgradeIds.HAULER_SPEED_UP, bitmapSprite);

		bitmapSprite = new BitmapSprite(0, rowGap, 159, 32, baseY + padding,
				BitmapCache.skillTreeIcon05);
		buttons.put(UpgradeIds.BUILD_FORGE, bitmapSprite);

		bitmapSprite = new BitmapSprite(159, rowGap, 97, 68, baseY + padding,
				BitmapCache.skillTreeIcon06);
		buttons.put(UpgradeIds.RECRUIT_REPAIRMAN, bitmapSprite);

		bitmapSprite = new BitmapSprite(256, rowGap, 97, 32, baseY + padding,
				BitmapCache.skillTreeIcon07);
		buttons.put(UpgradeIds.DEVELOP_PARALYSIS_ARROW, bitmapSprite);

		bitmapSprite = new BitmapSprite(256, 2 * rowGap, 97, 32, baseY
				+ padding, BitmapCache.skillTreeIcon08);
		buttons.put(UpgradeIds.DEVELOP_POISON_ARROW, bitmapSprite);

		bitmapSprite = new BitmapSprite(0, 2 * rowGap, 159, 69, baseY + padding,
				BitmapCache.skillTreeIcon09);
		buttons.put(UpgradeIds.BUILD_LABORATORY, bitmapSprite);

		bitmapSprite = new BitmapSprite(159, 3 * rowGap, 97, 32, baseY
				+ padding, BitmapCache.skillTreeIcon10);
		buttons.put(UpgradeIds.ADD_ARROW, bitmapSprite);

		bitmapSprite = new BitmapSprite(256, 3 * rowGap, 97, 32, baseY
				+ padding, BitmapCache.skillTreeIcon11);
		buttons.put(UpgradeIds.ADD_2ND_BALLISTA, bitmapSprite);

		bitmapSprite = new BitmapSprite(0, 4 * rowGap, 159, 102, baseY
				+ padding, BitmapCache.skillTreeIcon12);
		buttons.put(UpgradeIds.BUILD_MAGE_GUILD, bitmapSprite);

		bitmapSprite = new BitmapSprite(159, 4 * rowGap, 97, 32, baseY
				+ padding, BitmapCache.skillTreeIcon13);
		buttons.put(UpgradeIds.RECRUIT_WIND_MAGE, bitmapSprite);

		bitmapSprite = new BitmapSprite(159, 5 * rowGap, 97, 32, baseY
				+ padding, BitmapCache.skillTreeIcon14);
		buttons.put(UpgradeIds.RECRUIT_FIRE_MAGE, bitmapSprite);

		bitmapSprite = new BitmapSprite(159, 6 * rowGap, 97, 32, baseY
				+ padding, BitmapCache.skillTreeIcon15);
		buttons.put(UpgradeIds.RECRUIT_ICE_MAGE, bitmapSprite);

		bitmapSprite = new BitmapSprite(256, 4 * rowGap, 97, 102, baseY
				+ padding, BitmapCache.skillTreeIcon16);
		buttons.put(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE, bitmapSprite);
		
		// initialize the buttons' visibility
		updateButtonStates();
	}

	/**
	 * Paints in layers each frame: background, tree art, the selection box, icons, pressed button
	 * states, the selected entry's two text lines, its price and the get-coins button.
	 */
	public final void draw(Canvas canvas)
	{
		// background
		canvas.drawBitmap(BitmapCache.weaponBg, 0.f, 0.f, null);

		// icon
		canvas.drawBitmap(BitmapCache.skillTreeHalf, null, iconRect, null);

		// if selected
		if (touched)
		{
			// The selection box is drawn semi-transparent; the later setColor calls bring alpha
			// back to opaque for text.
			paint.setAlpha(100);
			// selectedKey may still be null here; HashMap.get(null) returns null, so the box is
			// skipped until a node is tapped.
			LabelSprite selectedNode = ((LabelSprite) (nodes
					.get(selectedKey)));
			if (selectedNode != null)
			{
				Rect rect = selectedNode.bounds;
				// Grows the node bounds by 8, 5, 7 and 6 design units on the left, top, right and
				// bottom; with scaleX 1.5 the left edge moves out by 12 pixels.
				highlightRect.left = (int) (rect.left - 8f * scaleX);
				highlightRect.top = (int) (rect.top - 5f * scaleY);
				highlightRect.right = (int) (rect.right + 7f * scaleX);
				highlightRect.bottom = (int) (rect.bottom + 6f * scaleY);
				canvas.drawBitmap(BitmapCache.skillSelectionBox, null,
						highlightRect, paint);
			}
		}

		// draw the buttons
		for (Object key : buttons.keySet())
		{
			((BitmapSprite) buttons.get(key)).draw(canvas);
		}

		// upgrade button
		if (upgradeRequested)
		{
			canvas.drawBitmap(BitmapCache.upgradeButtonPressed, null,
					upgradeRect, null);
		}

		// done button
		if (closeRequested)
		{
			canvas.drawBitmap(BitmapCache.nextButtonPressed, null, closeRect,
					null);
		}
		// draw the first text line of the selected upgrade
		paint.setColor(Color.WHITE);
		// First line: the entry's normalText at design point (35, 288), scaled like the tree.
		if (selectedKey != null)
		{
			paint.setTextSize(16.5f * scaleX);
			canvas.drawText(((LabelItem) (infos.get(selectedKey))).normalText,
					35f * scaleX, 288f * scaleY, paint);
		}
		// draw info text
		if (selectedKey != null)
		{
			paint.setTextSize(12.5f * scaleX);
			LabelItem item = (LabelItem) (infos.get(selectedKey));
			// Repair and food have no levels, so their second line is always the item text in the
			// current white.
			if (selectedKey.equals(UpgradeIds.FOOD)
					|| selectedKey.equals(UpgradeIds.REPAIR))
			{
				canvas.drawText(item.getText(), 35f * scaleX, 307f * scaleY,
						paint);
			}
			else
			{
				// A locked entry shows its text in red; an unlocked one shows its level instead.
				if (!item.toggled)
				{
					paint.setColor(Color.RED);
					canvas.drawText(item.getText(), 35f * scaleX, 307f
							* scaleY, paint);
				}
				else
				{
					paint.setColor(Color.WHITE);
					LabelSprite node = ((LabelSprite) (nodes
							.get(selectedKey)));
					// Exact equality against maxLevel: a node at level 3 of 5 shows LEVEL_PREFIX
					// followed by " 3", and at 5 shows MAX_LEVEL_TEXT.
					String text = node.level == node.maxLevel ? UpgradeIds.MAX_LEVEL_TEXT
							: UpgradeIds.LEVEL_PREFIX + " " + node.level;
					canvas.drawText(text, 35f * scaleX, 307f * scaleY, paint);
				}

			}

		}

		// draw the price of the selected upgrade
		int price = 0;
		if (selectedKey != null)
		{
			if (selectedKey.equals(UpgradeIds.FOOD))
			{
				price = 500;
			}
			else if (selectedKey.equals(UpgradeIds.REPAIR))
			{
				price = 1000;
			}
			else
			{
				LabelSprite labelSprite = ((LabelSprite) (nodes.get(selectedKey)));
				if (labelSprite != null)
				{
					// At max level the price stays 0 and is drawn as an empty string.
					if (labelSprite.level < labelSprite.maxLevel)
					{
						// A one-entry cost array is a flat price; otherwise costs[level] is the
						// price of the next level. Example: HAULER_SPEED_UP at level 2 shows
						// costs[2], which is 20000.
						if (labelSprite.costs.length == 1)
						{
							price = labelSprite.costs[0];
						}
						else
						{
							price = labelSprite.costs[labelSprite.level];
						}
					}
				}
			}
		}
		// Red when the player cannot afford it; a price of 0 is red only if gold is negative.
		if (price > GameData.gold)
		{
			paint.setColor(Color.RED);
		}
		else
		{
			paint.setColor(Color.WHITE);
		}
		paint.setTextSize(16.5f * scaleX);
		// Positioned with Global.scaleX/Y like the upgrade button, so the price lines up with that
		// button.
		canvas.drawText(price == 0 ? "" : String.valueOf(price),
				585f * Global.scaleX, 426f * Global.scaleY, paint);

		// draw the get coins button
		if (!getCoinsPressed)
		{
			BitmapUtils.drawBitmapRect(canvas, BitmapCache.getCoinsButton,
					null, getCoinsRect, null);
		}
		else
		{
			BitmapUtils.drawBitmapRect(canvas,
					BitmapCache.getCoinsPressedButton, null, getCoinsRect,
					null);
		}

	}

	/**
	 * Two-phase handler: called with true on touch down over the upgrade area only to arm the
	 * pressed state, and with false from onTouchUp to actually buy the selected entry.
	 */
	private void processUpgrade(final boolean isPressed)
	{
		Logger.logError("sean", "process_Upgrade_Button  selected_rect_key = "
				+ selectedKey);
		if (isPressed)
		{
			upgradeRequested = true;
		}
		else
		{
			upgradeRequested = false;

			if (selectedKey != null)
			{
				// For a normal node, parentKey holds the parent's key. That key is either
				// UpgradeIds.ROOT, another node key, or null for the altar while it is still
				// locked.
				LabelSprite labelSprite = (LabelSprite) nodes.get(selectedKey);
				// selectedKey always names a node, so this lookup is non-null here.
				Logger.logError("sean", "parentNode = " + labelSprite.parentKey);
				// Repair costs 1000 gold and adds 100 castle HP, clamped to the maximum. Example:
				// 950 of 1000 becomes 1050, clamped to 1000, and still costs 1000. With HP already
				// full nothing happens and no message is sent.
				if (selectedKey.equals(UpgradeIds.REPAIR))
				{
					if (GameData.gold - 1000 >= 0)
					{
						if (GameData.castleHp < GameData.castleMaxHp)
						{
							GameData.castleHp += 100;
							GameData.gold -= 1000;
							if (GameData.castleHp >= GameData.castleMaxHp)
							{
								GameData.castleHp = GameData.castleMaxHp;
							}
							SoundPlayer.play(SoundPlayer.UPGRADE);
						}
					}
					else
					{
						// Message 100 goes to GameManager.handler whenever gold is short, here,
						// for food and in tryUpgrade.
						GameManager.handler.sendEmptyMessage(100);
					}
				}
				else if (selectedKey.equals(UpgradeIds.FOOD))
				{
					// Food costs 500 gold for 10 food, with no upper limit applied in this code.
					if (GameData.gold - 500 >= 0)
					{
						GameData.food += 10;
						GameData.gold -= 500;
						SoundPlayer.play(SoundPlayer.UPGRADE);
					}
					else
					{
						GameManager.handler.sendEmptyMessage(100);
					}
				}
				else
				// normal
				{
					// A ROOT child is always buyable; any other node needs its parent node's
					// toggled flag, which initNode and tryUpgrade set once the parent has a level
					// above 0, or 2 for ADD_ARROW. A null parent is the still-locked altar.
					if (null != labelSprite.parentKey)
					{
						if (labelSprite.parentKey.equals(UpgradeIds.ROOT))
						{
							tryUpgrade(labelSprite);
						}
						else
						{
							if (((LabelSprite) (nodes
									.get((labelSprite.parentKey)))).toggled)
							{
								tryUpgrade(labelSprite);
							}
							else
							{
								Logger.logError("sean",
										"parent.isChildCanShow = false");
								// Message 200 is sent for every purchase blocked by a locked
								// parent, including the altar.
								GameManager.handler.sendEmptyMessage(200);
							}
						}
					}
					else
					{
						Logger.logError("=====>", "Light Mage");
						GameManager.handler.sendEmptyMessage(200);
					}

					// unlock the altar once all three magics reach level 5
					if (((LabelSprite) (nodes
							.get(UpgradeIds.UPGRADE_WIND_MAGIC))).level >= 5
							&& ((LabelSprite) (nodes
									.get(UpgradeIds.UPGRADE_FIRE_MAGIC))).level >= 5
							&& ((LabelSprite) (nodes
									.get(UpgradeIds.UPGRADE_ICE_MAGIC))).level >= 5)
					{
						if (!((BitmapSprite) (buttons
								.get(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE))).visible)
						{
							// play sound which means a new magic is available.
							SoundPlayer.play(SoundPlayer.UPGRADE);
						}
						((BitmapSprite) (buttons
								.get(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE))).visible = true;
						((LabelSprite) (nodes
								.get(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE))).parentKey = UpgradeIds.ROOT;
						((LabelItem) (infos
								.get(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE))).toggled = true;
					}
				}
			}
		}
	}

	/**
	 * Called by tryUpgrade after each successful purchase, using selectedKey, which is the bought
	 * node. It reveals that node's icon and unlocks the text of each key in its childKeys.
	 */
	private void unlockChildren()
	{
		BitmapSprite currentBitmapSprite = (BitmapSprite) (buttons
				.get(selectedKey));
		// ADD_ARROW unlocks nothing until its second level. At level 2 it shows its own icon and
		// unlocks ADD_2ND_BALLISTA directly, instead of going through its childKeys list.
		if (selectedKey.equals(UpgradeIds.ADD_ARROW))
		{
			// Example: after the first ADD_ARROW purchase (level 1) nothing unlocks; the second
			// purchase reveals the icon and unlocks ADD_2ND_BALLISTA.
			if (((LabelSprite) (nodes.get(UpgradeIds.ADD_ARROW))).level >= 2)
			{
				if (currentBitmapSprite != null
						&& !currentBitmapSprite.visible)
				{
					currentBitmapSprite.visible = true;
				}
				LabelItem labelItem = ((LabelItem) (infos
						.get(UpgradeIds.ADD_2ND_BALLISTA)));
				if (labelItem != null)
				{
					labelItem.toggled = true;
				}
			}
		}
		else
		{
			// Nodes without an entry in buttons return null and skip this step.
			if (currentBitmapSprite != null && !currentBitmapSprite.visible)
			{
				currentBitmapSprite.visible = true;
			}
			LabelSprite currentLabelSprite = ((LabelSprite) (nodes
					.get(selectedKey)));
			if (currentLabelSprite != null)
			{
				String[] childKeys = currentLabelSprite.childKeys;
				// Leaf nodes have null childKeys and unlock nothing.
				if (childKeys != null)
				{
					for (String key : childKeys)
					{
						// Only the LabelItem text flag is set here; the child's own node flag is
						// set when the child itself is bought.
						LabelItem labelItem = ((LabelItem) (infos.get(key)));
						if (labelItem != null)
							labelItem.toggled = true;
					}
				}
			}
		}

	}

	/**
	 * Buys one level of a node: it picks the cost, checks gold, raises the level, spends gold,
	 * adds gain to people, marks the node as opening its children, writes the stats derived from
	 * the new level into GameData, plays the sound and calls unlockChildren.
	 */
	private void tryUpgrade(LabelSprite node)
	{
		if (null != node)
		{
			// At max level the call does nothing: no gold is spent and no message is sent.
			if (node.level < node.maxLevel)
			{
				int consume = 0;
				// For every multi-cost node set up in setupTree the costs length equals maxLevel,
				// so with level below maxLevel the index stays in range. Example:
				// RECRUIT_HAULER_CREW at level 3 costs costs[3], which is 15000.
				if (node.costs.length == 1)
				{
					consume = node.costs[0];
				}
				else
				{
					consume = node.costs[node.level];
				}

				if (GameData.gold < consume)
				{
					Logger.logError("=====>", "Gold is not enough to Upgrade!");
					GameManager.handler.sendEmptyMessage(100);
				}
				else
				{
					// The level is raised before the stats below are computed, so each formula
					// uses the new level.
					node.level++;
					GameData.gold -= consume;
					// gain is 2 for the forge, laboratory and mage guild, 0 for the four
					// arrow-effect nodes and 1 for the rest.
					GameData.people += node.gain;
					Logger.logError("sean", "checkChildCanshow:"
							+ node.parentKey + ",cl:"
							+ node.level + ",srk:" + selectedKey);
					// The node's own toggled flag is what processUpgrade checks on a child's
					// parent; ADD_ARROW only opens its child at level 2.
					if (UpgradeIds.ADD_ARROW.equals(selectedKey))
					{
						if (node.level >= 2)
						{
							node.toggled = true;
							Logger.logError("sean", "checkChildCanshow A1");

						}
					}
					else if (node.level > 0)
					{
						node.toggled = true;
						Logger.logError("sean", "checkChildCanshow A2");
					}
					// Same node as the one passed in, since processUpgrade passes
					// nodes.get(selectedKey).
					int level = ((LabelSprite) (nodes.get(selectedKey))).level;
					if (UpgradeIds.INCREASE_CASTLE_MAX_HP.equals(selectedKey))
					{
						// increase_castle_max_hp

						int max_hp = 1000 + (level * 200);
						Logger.logError("level", "max_hp = " + max_hp);
						GameData.castleMaxHp = max_hp;
						GameData.castleLevel = level;
						if (level > 0)
						{
							GameData.hasCastleUpgrade = true;
						}
					}
					else if (UpgradeIds.HAULER_SPEED_UP.equals(selectedKey))
					{
						// hauler_speed_up
						int moveTime = 5 - level;
						Logger.logError("level", "moveTime = " + moveTime);
						GameData.moveLevel = level;
						GameData.moveTime = moveTime;
						if (level > 0)
						{
							GameData.hasMoveUpgrade = true;
						}
					}
					else if (UpgradeIds.RECRUIT_HAULER_CREW.equals(selectedKey))
					{
						// recruit_hauler_crew
						int pickTime = 200 - level * 18;
						Logger.logError("level", "pickTime = " + pickTime);
						GameData.pickLevel = level;
						GameData.pickTime = pickTime;
					}
					else if (UpgradeIds.BUILD_LABORATORY.equals(selectedKey))
					{
						// build_laboratory
						GameData.buildLabLevel = level;
						GameData.hasBuildLab = true;
						if (level > 0)
						{
							GameData.hasBuildLabUpgrade = true;
						}
					}
					else if (UpgradeIds.INCREASE_ARROW_POWER.equals(selectedKey))
					{
						// increase_arrow_power

						int arrow_power = 50 + (level * 8);
						Logger.logError("level", "arrow power = " + arrow_power);
						GameData.arrowPower = arrow_power;
						GameData.arrowPowerLevel = level;
					}
					else if (UpgradeIds.ADD_ARROW.equals(selectedKey))
					{
						// add_arrow_num
						GameData.arrowOneNum = 1 + level;
						Logger.logError("level", "arrow_one_num = " + GameData.arrowOneNum);
						GameData.arrowOneNumLevel = level;
						if (level >= 2)
						{
							GameData.hasArrowTwoUpgrade = true;
						}
					}
					else if (UpgradeIds.ADD_2ND_BALLISTA.equals(selectedKey))
					{
						GameData.buildArrowTwoLevel = level;
						if (level > 0)
						{
							GameData.hasArrowTwo = true;
							GameData.hasArrowTwoBuild = true;
						}
					}
					else if (UpgradeIds.ADD_ARROW_2.equals(selectedKey))
					{
						// add_arrow_num_second
						GameData.arrowTwoNumLevel = level;
						// The second ballista's arrow count equals the level, from 1 to 3.
						GameData.arrowTwoNum = level;
						Logger.logError("level", "arrow_two_num = " + GameData.arrowTwoNum);
					}
					// build_forge
					else if (UpgradeIds.BUILD_FORGE.equals(selectedKey))
					{
						GameData.hasForge = true;
						GameData.hasForgeBuilt = true;
						GameData.forgeLevel = level;
						if (level > 0)
						{
							GameData.hasForgeUpgrade = true;
						}
					}
					// recruit_repairman
					else if (UpgradeIds.RECRUIT_REPAIRMAN.equals(selectedKey))
					{
						if (level > 0)
						{
							GameData.hasRepairBonus = true;
							GameData.hasRepairUpgrade = true;
						}

						// Example: level 40, the maximum, gives a repair speed of 120.
						int repair_speed = 0 + (level * 3);
						Logger.logError("level", "repair_speed = " + repair_speed);
						GameData.repairSpeed = repair_speed;
						GameData.repairLevel = level;
					}
					else if (UpgradeIds.DEVELOP_PARALYSIS_ARROW.equals(selectedKey))
					{
						// Example: level 5 gives 10000 - 5000 = 5000. The first purchase also
						// grants level 1 of paralysis power once, at 25, and sets the
						// UPGRADE_PARALYSIS_ARROW node to level 1, so its next purchase costs
						// costs[1] and gives 2 * 25 = 50.
						int cd_time = 10000 - (level * 1000);
						Logger.logError("level", "dizzy cdTime = " + cd_time);
						GameData.dizzyArrowCdLevel = level;
						GameData.dizzyArrowCdTime = cd_time;

						if (level > 0)
						{
							GameData.hasDizzyUpgrade = true;
							if (GameData.dizzyArrowPowerLevel == 0)
							{
								int dizzy_time = 25;
								Logger.logError("level", "dizzyTime = "
										+ dizzy_time);
								GameData.dizzyArrowPowerLevel = 1;
								GameData.dizzyArrowPower = dizzy_time;
								GameData.hasDizzyArrow = true;
								if (nodes
										.containsKey(UpgradeIds.UPGRADE_PARALYSIS_ARROW))
								{
									( (LabelSprite) (nodes
											.get(UpgradeIds.UPGRADE_PARALYSIS_ARROW)) ).level = 1;
								}
							}
						}
					}
					else if (UpgradeIds.UPGRADE_PARALYSIS_ARROW.equals(selectedKey))
					{
						int dizzy_time = 0 + (level * 25);
						Logger.logError("level", "dizzyTime = " + dizzy_time);
						GameData.dizzyArrowPowerLevel = level;
						GameData.dizzyArrowPower = dizzy_time;
						if (level > 0)
						{
							GameData.hasDizzyArrow = true;
						}
					}
					else if (UpgradeIds.DEVELOP_POISON_ARROW.equals(selectedKey))
					{
						// Same scheme as paralysis: the first purchase grants poison power 10 at
						// level 1 and lifts the UPGRADE_POISON_ARROW node to level 1, matching its
						// 10-per-level formula.
						int cd_time = 10000 - (level * 1000);
						Logger.logError("level", "posion cdTime = " + cd_time);
						GameData.poisonArrowCdLevel = level;
						GameData.poisonArrowCdTime = cd_time;

						if (level > 0)
						{
							GameData.hasPoisonUpgrade = true;
							if (GameData.poisonArrowPowerLevel == 0)
							{
								int burns_power = 10;
								Logger.logError("level",
										"posion power = " + burns_power);
								GameData.poisonArrowPowerLevel = 1;
								GameData.poisonArrowPower = burns_power;
								GameData.hasPoisonArrow = true;
								if (nodes
										.containsKey(UpgradeIds.UPGRADE_POISON_ARROW))
								{
									( (LabelSprite) (nodes
											.get(UpgradeIds.UPGRADE_POISON_ARROW)) ).level = 1;
								}
							}
						}

					}
					else if (UpgradeIds.UPGRADE_POISON_ARROW.equals(selectedKey))
					{
						// Example: level 3 gives a poison power of 30.
						int burns_power = 0 + (level * 10);
						Logger.logError("level", "posion power = "
								+ burns_power);
						GameData.poisonArrowPowerLevel = level;
						GameData.poisonArrowPower = burns_power;
						if (level > 0)
						{
							GameData.hasPoisonArrow = true;
						}

					}
					// build_magic_house
					else if (UpgradeIds.BUILD_MAGE_GUILD.equals(selectedKey))
					{
						GameData.buildMageLevel = level;
						GameData.hasBuildMageUpgrade = true;
					}
					// fire
					else if (UpgradeIds.RECRUIT_FIRE_MAGE.equals(selectedKey))
					{
						// recruit_fire_magic_man
						// fire magic man cdtime
						int cd_time = 30000 - (level * 2500);
						Logger.logError("level", "fire cdTime = " + cd_time);
						GameData.fireMagicManLevel = level;
						GameData.fireMagicCdTime = cd_time;
						if (level > 0)
						{
							GameData.hasFireMageUpgrade = true;
							GameData.hasFireMagicMan = true;
							if (GameData.fireMagicLevel == 0)
							{
								int flame_power = 0 + (1 * 100);
								Logger.logError("level",
										"fire power = " + flame_power);
								GameData.fireMagicLevel = 1;
								GameData.fireMagicPower = flame_power;
								GameData.hasFireMagic = true;
								if (nodes
										.containsKey(UpgradeIds.UPGRADE_FIRE_MAGIC))
								{
									( (LabelSprite) (nodes
											.get(UpgradeIds.UPGRADE_FIRE_MAGIC)) ).level = 1;
								}
							}
						}
					}
					// ice
					else if (UpgradeIds.RECRUIT_ICE_MAGE.equals(selectedKey))
					{
						// recruit_ice_magic_man
						// ice magic man cdtime

						int cd_time = 30000 - (level * 2500);
						Logger.logError("level", "ice cdTime = " + cd_time);
						GameData.iceMagicManLevel = level;
						GameData.iceMagicCdTime = cd_time;

						if (level > 0)
						{
							GameData.hasIceMageUpgrade = true;
							GameData.hasIceMagicMan = true;
							if (GameData.iceMagicLevel == 0)
							{
								int slow_power = 0 + (1 * 50);
								Logger.logError("level",
										"ice power = " + slow_power);
								GameData.iceMagicLevel = 1;
								GameData.iceMagicPower = slow_power;
								GameData.hasIceMagic = true;
								if (nodes
										.containsKey(UpgradeIds.UPGRADE_ICE_MAGIC))
								{
									( (LabelSprite) (nodes
											.get(UpgradeIds.UPGRADE_ICE_MAGIC)) ).level = 1;
								}
							}
						}
					}
					// wind
					else if (UpgradeIds.RECRUIT_WIND_MAGE.equals(selectedKey))
					{
						// recruit_wind_magic_man
						// wind magic man cdtime

						int cd_time = 30000 - (level * 2500);
						Logger.logError("level", "wind cdTime = " + cd_time);
						GameData.windMagicManLevel = level;
						GameData.windMagicCdTime = cd_time;

						if (level > 0)
						{
							GameData.hasWindMageUpgrade = true;
							GameData.hasWindMagicMan = true;
							if (GameData.windMagicLevel == 0)
							{
								int wind_power = 0 + (1 * 8);
								Logger.logError("level",
										"wind power = " + wind_power);
								GameData.windMagicLevel = 1;
								GameData.windMagicPower = wind_power;
								GameData.hasWindMagic = true;
								if (nodes
										.containsKey(UpgradeIds.UPGRADE_WIND_MAGIC))
								{
									( (LabelSprite) (nodes
											.get(UpgradeIds.UPGRADE_WIND_MAGIC)) ).level = 1;
								}
							}
						}
					}
					else if (UpgradeIds.UPGRADE_FIRE_MAGIC.equals(selectedKey))
					{
						// upgrade_fire_magic_man
						int flame_power = 0 + (level * 100);
						Logger.logError("level", "fire power = " + flame_power);
						GameData.fireMagicLevel = level;
						GameData.fireMagicPower = flame_power;
						if (level > 0)
						{
							GameData.hasFireMagic = true;
						}

					}
					else if (UpgradeIds.UPGRADE_ICE_MAGIC.equals(selectedKey))
					{
						// upgrade_ice_magic_man
						int slow_power = 0 + (level * 50);
						Logger.logError("level", "ice power = " + slow_power);
						GameData.iceMagicLevel = level;
						GameData.iceMagicPower = slow_power;
						if (level > 0)
						{
							GameData.hasIceMagic = true;
						}
					}
					else if (UpgradeIds.UPGRADE_WIND_MAGIC.equals(selectedKey))
					{
						// upgrade_wind_magic_man
						// wind magic power
						int wind_power = 4 + (level * 4);
						Logger.logError("level", "wind power = " + wind_power);
						GameData.windMagicLevel = level;
						GameData.windMagicPower = wind_power;
						if (level > 0)
						{
							GameData.hasWindMagic = true;
						}
					}
					else if (UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE.equals(selectedKey))
					{
						GameData.lightMagicManLevel = level;
						if (level > 0)
						{
							GameData.hasLightMagicMan = true;
							GameData.hasLightMagic = true;
						}
					}
					// Plays on every successful purchase, after GameData is updated.
					SoundPlayer.play(SoundPlayer.UPGRADE);

					unlockChildren();

				}
			}
		}
	}

	/**
	 * Only mirrors the pressed state; the close work happens in onTouchUp.
	 */
	private void setCloseRequested(final boolean isPressed)
	{
		if (isPressed)
		{
			closeRequested = true;
		}
		else
		{
			closeRequested = false;
		}
	}

	/**
	 * Touch-down handler. The first node whose bounds contain the point wins; HashMap order is not
	 * fixed, so overlapping bounds would resolve unpredictably. Nodes take priority over the
	 * upgrade and close areas. A node tap changes the selection, while upgrade and close only arm
	 * their pressed state.
	 */
	public final void onTouch(final int x, final int y)
	{
		String chosen_rect_key = null;

		for (Object key : nodes.keySet())
		{
			LabelSprite labelSprite = ((LabelSprite) (nodes.get(key)));
			if (labelSprite.bounds.contains(x, y))
			{
				chosen_rect_key = (String) key;
				break;
			}
		}
		if (chosen_rect_key == null)
		{
			if (upgradeHitRect.contains(x, y))
			{
				chosen_rect_key = UpgradeIds.OK;
			}
			else if (closeRect.contains(x, y))
			{
				chosen_rect_key = UpgradeIds.CLOSE;
			}
		}
		if (chosen_rect_key != null)
		{
			Logger.logError("sean", "key = " + chosen_rect_key);
		}

		if (chosen_rect_key != null)
		{
			if (chosen_rect_key.equals(UpgradeIds.OK))
			{
				processUpgrade(true);
			}
			else if (chosen_rect_key.equals(UpgradeIds.CLOSE))
			{
				setCloseRequested(true);
			}
			else
			{
				selectedKey = chosen_rect_key;
				// check the child can display
				LabelSprite labelSprite = (LabelSprite) nodes
						.get(selectedKey);
				String parentNode = labelSprite.parentKey;
				Logger.logError("sean", "parentNode = " + parentNode);
				if (null != parentNode)
				{
					// Reference comparison; it only chooses a log message and changes no state.
					if (parentNode == UpgradeIds.ROOT)
					{
						Logger.logError("sean", "parentNode = ROOT");
					}
					else
					{
						Logger.logError("sean", "parentNode.isChildeCanShow = "
								+ ((LabelSprite) (nodes.get((parentNode))) ).toggled);
					}

				}
				else
				{
					Logger.logError("sean",
							"parentNode = null : light mage node");
				}
			}
		}

		// Every touch, even on empty space, turns on the highlight and re-evaluates the get-coins
		// press, independently of the node and button checks above.
		touched = true;
		getCoinsPressed = false;
		if (getCoinsRect.contains(x, y))
		{
			getCoinsPressed = true;
		}
	}

	/**
	 * Release handler. A pending get-coins press opens the offer wall and skips everything else;
	 * otherwise an armed upgrade and an armed close are both carried out in the same release.
	 */
	public final void onTouchUp()
	{
		if (getCoinsPressed)
		{
			getCoinsPressed = false;
			OfferWall.show();
			SoundPlayer.play(SoundPlayer.BUTTON_PRESSED);
		}
		else
		{
			if (upgradeRequested)
			{
				processUpgrade(false);
				SoundPlayer.play(SoundPlayer.BUTTON_PRESSED);
			}
			if (closeRequested)
			{
				// Commits the stage: the spawners get the finished stage number before stage is
				// increased, and selectStage then gets the new one. Example: finishing stage 3
				// calls setLevel(3), then selectStage(4).
				GameManager.pendingReset = true;
				done = true;
				setCloseRequested(false);
				Spawners.setLevel(GameData.stage);
				GameData.stage++;

				GameData.isLoadingGame = true;

				// Clears the wave result totals so the next result screen starts from 0.
				WaveResultScreen.bottomLeftValue = 0;
				WaveResultScreen.topLeftValue = 0;
				WaveResultScreen.topRightValue = 0;
				WaveResultScreen.bottomRightValue = 0;

				// Progress, weapon data and the one-time flags below are saved before the next
				// stage is selected.
				GameData.backupCurrentToSaved();
				WeaponDb.save();

				if (GameData.isFirstTime)
				{
					GameData.isFirstTime = false;
					GameData.saveFirstTime();
				}
				if (GameData.isGameSuccess)
				{
					GameData.isGameSuccess = false;
					GameData.saveGameSuccess();
				}
				// Runs after the increment, so stage 2 here means stage 1 was just finished.
				if (GameData.isFirstPostFacebook && GameData.stage == 2)
				{
					GameData.saveFirstPostFacebook();
				}
				AchievementManager.saveState();

				GameManager.selectStage(GameData.stage);

				// stage 16 needs the boss frames
				if (BitmapCache.boss1Animations == null && GameData.stage == 16)
				{
					BitmapCache.recycleSuccessBitmap();

					System.gc();
					System.gc();

					BitmapCache.reloadBoss1Frames();

					BattleScene.reset();
				}

				SoundPlayer.play(SoundPlayer.BUTTON_PRESSED);
			}
		}
	}

	/**
	 * Copies the node's table values, then sets two flags. The node's own toggled flag is set when
	 * it is already bought (ADD_ARROW needs level 2). The text of the node itself is unlocked when
	 * its parent is ROOT or is already bought enough. It reads the parent's current level, so
	 * setupTree must initialise parents before their children.
	 */
	private void initNode(LabelSprite node, int max_level, int current_level,
			int[] cost, int gain, String parent, String self, String[] kids)
	{
		node.setLevels(max_level, current_level);
		node.costs = cost;
		node.gain = gain;
		node.parentKey = parent;
		node.childKeys = kids;
		Logger.logError("sean", "initChildCanShow:" + node.parentKey + ",cl:"
				+ node.level + ",self:" + self);
		// Mirrors the rule in tryUpgrade, so a reloaded game opens the same children as one played
		// through.
		if (UpgradeIds.ADD_ARROW.equals(self))
		{
			if (node.level >= 2)
			{
				node.toggled = true;
				Logger.logError("sean",
						"initChildCanShow checkChildCanshow A3");
			}
		}
		else if (node.level > 0)
		{
			node.toggled = true;
			Logger.logError("sean", "initChildCanShow checkChildCanshow A4");
		}
		// Only the altar has a null parent. When all three magic upgrades are at level 5 it
		// becomes a ROOT child with unlocked text; otherwise it stays unbuyable.
		if (null == parent)
		{
			// These nodes must be in the map; the altar is initialised last, so their levels are
			// already loaded from GameData.
			LabelSprite fireMagicNode = ((LabelSprite) (nodes.get(UpgradeIds.UPGRADE_FIRE_MAGIC)));
			LabelSprite iceMagicNode = ((LabelSprite) (nodes.get(UpgradeIds.UPGRADE_ICE_MAGIC)));
			LabelSprite windMagicNode = ((LabelSprite) (nodes.get(UpgradeIds.UPGRADE_WIND_MAGIC)));
			if (fireMagicNode.level >= 5 && iceMagicNode.level >= 5
					&& windMagicNode.level >= 5)
			{
				LabelItem labelItem = ((LabelItem) (infos.get(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE)));
				if (labelItem != null)
				{
					labelItem.toggled = true;
				}
				node.parentKey = UpgradeIds.ROOT;
			}
		}
		else if (parent.equals(UpgradeIds.ROOT))
		{
			LabelItem labelItem = ((LabelItem) (infos.get(self)));
			if (labelItem != null)
				labelItem.toggled = true;
		}
		else if (parent.equals(UpgradeIds.ADD_ARROW))
		{
			LabelSprite parentNode = ((LabelSprite) (nodes.get(parent)));
			if (parentNode != null)
			{
				if (parentNode.level >= 2)
				{
					LabelItem labelItem = ((LabelItem) (infos.get(self)));
					if (labelItem != null)
						labelItem.toggled = true;
				}
			}
		}
		else
		{
			LabelSprite parentNode = ((LabelSprite) (nodes.get(parent)));
			if (parentNode != null)
			{
				// Any other child unlocks once its parent has at least one level.
				if (parentNode.level > 0)
				{
					LabelItem labelItem = ((LabelItem) (infos.get(self)));
					if (labelItem != null)
						labelItem.toggled = true;
				}
			}
		}
	}

	/**
	 * Rebuilds the tree from GameData: every text is locked, then setupTree re-reads levels and
	 * unlocks again, and icon visibility is recomputed from the GameData flags.
	 */
	public final void refresh()
	{
		for (Object key : infos.keySet())
		{
			((LabelItem) infos.get(key)).toggleOff();
		}
		setupTree();
		updateButtonStates();
	}

	/**
	 * Resets every node, makes repair and food ROOT entries with unlocked text, then calls
	 * initNode with parents always before their children, which initNode's parent-level checks
	 * rely on.
	 */
	private void setupTree()
	{
		for (Object key : nodes.keySet())
		{
			((LabelSprite) nodes.get(key)).reset();
		}
		if (nodes.containsKey(UpgradeIds.REPAIR))
		{
			Logger.logError("sean", "1._weaponHandleHashMap contain REPAIR");
			((LabelSprite) (nodes.get(UpgradeIds.REPAIR))).parentKey = UpgradeIds.ROOT;
			if (infos.containsKey(UpgradeIds.REPAIR))
			{
				((LabelItem) (infos.get(UpgradeIds.REPAIR))).toggled = true;
			}
		}

		if (nodes.containsKey(UpgradeIds.FOOD))
		{
			Logger.logError("sean", "2._weaponHandleHashMap contain FOOD");
			((LabelSprite) (nodes.get(UpgradeIds.FOOD))).parentKey = UpgradeIds.ROOT;
			if (infos.containsKey(UpgradeIds.FOOD))
			{
				((LabelItem) (infos.get(UpgradeIds.FOOD))).toggled = true;
			}
		}

		if (nodes.containsKey(UpgradeIds.INCREASE_CASTLE_MAX_HP))
		{
			Logger.logError("sean", "3._weaponHandleHashMap contain INCREASE_CASTLE_MAX_HP");
			// Arguments: max level 40, the saved level, one cost per level, gain 1, parent ROOT,
			// its own key and no children.
			initNode((LabelSprite) (nodes
					.get(UpgradeIds.INCREASE_CASTLE_MAX_HP)), 40, GameData.castleLevel,
					new int[] { 2000, 2000, 4000, 4000, 4000, 10000, 10000,
							10000, 10000, 10000, 16000, 16000, 16000, 16000,
							16000, 20000, 20000, 20000, 20000, 20000, 40000,
							40000, 40000, 40000, 40000, 80000, 80000, 80000,
							80000, 80000, 120000, 120000, 120000, 160000,
							160000, 200000, 200000, 250000, 250000, 300000 },
					1, UpgradeIds.ROOT, UpgradeIds.INCREASE_CASTLE_MAX_HP, null);
		}
		if (nodes.containsKey(UpgradeIds.HAULER_SPEED_UP))
		{
			Logger.logError("sean", "4._weaponHandleHashMap contain HAULER_SPEED_UP");
			// Five levels whose costs double or more each step; buying it opens
			// RECRUIT_HAULER_CREW.
			initNode((LabelSprite) (nodes.get(UpgradeIds.HAULER_SPEED_UP)), 5,
					GameData.moveLevel, new int[] { 4000, 10000, 20000, 40000,
							80000 }, 1, UpgradeIds.ROOT,
					UpgradeIds.HAULER_SPEED_UP, new String[] { UpgradeIds.RECRUIT_HAULER_CREW });
		}
		if (nodes.containsKey(UpgradeIds.RECRUIT_HAULER_CREW))
		{
			Logger.logError("sean", "5._weaponHandleHashMap contain RECRUIT_HAULER_CREW");
			initNode((LabelSprite) (nodes.get(UpgradeIds.RECRUIT_HAULER_CREW)), 10,
					GameData.pickLevel, new int[] { 2000, 4000, 8000, 15000,
							15000, 20000, 30000, 40000, 60000, 80000 }, 1,
					UpgradeIds.HAULER_SPEED_UP, UpgradeIds.RECRUIT_HAULER_CREW, null);
		}
		if (nodes.containsKey(UpgradeIds.BUILD_FORGE))
		{
			Logger.logError("sean", "6._weaponHandleHashMap contain BUILD_FORGE");
			// A single flat cost of 7000 with gain 2; it opens the repairman.
			initNode((LabelSprite) (nodes.get(UpgradeIds.BUILD_FORGE)), 1,
					GameData.forgeLevel, new int[] { 7000 }, 2, UpgradeIds.ROOT,
					UpgradeIds.BUILD_FORGE, new String[] { UpgradeIds.RECRUIT_REPAIRMAN });
		}
		if (nodes.containsKey(UpgradeIds.RECRUIT_REPAIRMAN))
		{
			Logger.logError("sean", "7._weaponHandleHashMap contain RECRUIT_REPAIRMAN");
			// Forty levels; once bought it opens both arrow-effect branches.
			initNode((LabelSprite) (nodes.get(UpgradeIds.RECRUIT_REPAIRMAN)), 40,
					GameData.repairLevel, new int[] { 1000, 1000, 2000, 2000,
							2000, 5000, 5000, 5000, 5000, 5000, 8000, 8000,
							8000, 8000, 8000, 10000, 10000, 10000, 10000,
							10000, 20000, 20000, 20000, 20000, 20000, 40000,
							40000, 40000, 40000, 40000, 80000, 80000, 80000,
							80000, 80000, 100000, 100000, 100000, 100000,
							100000 }, 1, UpgradeIds.BUILD_FORGE, UpgradeIds.RECRUIT_REPAIRMAN,
					new String[] { UpgradeIds.DEVELOP_PARALYSIS_ARROW, UpgradeIds.DEVELOP_POISON_ARROW });
		}
		if (nodes.containsKey(UpgradeIds.DEVELOP_PARALYSIS_ARROW))
		{
			Logger.logError("sean", "8._weaponHandleHashMap contain DEVELOP_PARALYSIS_ARROW");
			// Gain 0: the arrow-effect nodes add no people.
			initNode((LabelSprite) (nodes
					.get(UpgradeIds.DEVELOP_PARALYSIS_ARROW)), 5, GameData.dizzyArrowCdLevel,
					new int[] { 5000, 10000, 20000, 50000, 100000 }, 0,
					UpgradeIds.RECRUIT_REPAIRMAN, UpgradeIds.DEVELOP_PARALYSIS_ARROW,
					new String[] { UpgradeIds.UPGRADE_PARALYSIS_ARROW });
		}
		if (nodes.containsKey(UpgradeIds.UPGRADE_PARALYSIS_ARROW))
		{
			Logger.logError("sean", "9._weaponHandleHashMap contain UPGRADE_PARALYSIS_ARROW");
			initNode((LabelSprite) (nodes.get(UpgradeIds.UPGRADE_PARALYSIS_ARROW)), 5,
					GameData.dizzyArrowPowerLevel, new int[] { 5000, 10000,
							20000, 50000, 100000 }, 0, UpgradeIds.DEVELOP_PARALYSIS_ARROW,
					UpgradeIds.UPGRADE_PARALYSIS_ARROW, null);
		}
		if (nodes.containsKey(UpgradeIds.DEVELOP_POISON_ARROW))
		{
			Logger.logError("sean", "10._weaponHandleHashMap contain DEVELOP_POISON_ARROW");
			initNode((LabelSprite) (nodes.get(UpgradeIds.DEVELOP_POISON_ARROW)), 5,
					GameData.poisonArrowCdLevel, new int[] { 5000, 10000,
							20000, 50000, 100000 }, 0,
					UpgradeIds.RECRUIT_REPAIRMAN, UpgradeIds.DEVELOP_POISON_ARROW,
					new String[] { UpgradeIds.UPGRADE_POISON_ARROW });
		}
		if (nodes.containsKey(UpgradeIds.UPGRADE_POISON_ARROW))
		{
			Logger.logError("sean", "11._weaponHandleHashMap contain UPGRADE_POISON_ARROW");
			initNode((LabelSprite) (nodes.get(UpgradeIds.UPGRADE_POISON_ARROW)), 5,
					GameData.poisonArrowPowerLevel, new int[] { 5000, 10000,
							20000, 50000, 100000 }, 0,
					UpgradeIds.DEVELOP_POISON_ARROW, UpgradeIds.UPGRADE_POISON_ARROW, null);
		}
		if (nodes.containsKey(UpgradeIds.BUILD_LABORATORY))
		{
			Logger.logError("sean", "12._weaponHandleHashMap contain BUILD_LABORATORY");
			// A single flat cost of 5000 with gain 2; it opens arrow power and extra arrows.
			initNode((LabelSprite) (nodes.get(UpgradeIds.BUILD_LABORATORY)), 1,
					GameData.buildLabLevel, new int[] { 5000 }, 2, UpgradeIds.ROOT,
					UpgradeIds.BUILD_LABORATORY, new String[] {
							UpgradeIds.INCREASE_ARROW_POWER, UpgradeIds.ADD_ARROW });
		}
		if (nodes.containsKey(UpgradeIds.INCREASE_ARROW_POWER))
		{
			Logger.logError("sean", "13._weaponHandleHashMap contain INCREASE_ARROW_POWER");
			initNode((LabelSprite) (nodes.get(UpgradeIds.INCREASE_ARROW_POWER)), 25,
					GameData.arrowPowerLevel, new int[] { 4000, 6000, 8000,
							10000, 12000, 16000, 18000, 20000, 24000, 26000,
							28000, 30000, 32000, 34000, 38000, 40000, 45000,
							50000, 55000, 60000, 65000, 70000, 80000, 90000,
							100000 }, 1, UpgradeIds.BUILD_LABORATORY,
					UpgradeIds.INCREASE_ARROW_POWER, null);
		}
		if (nodes.containsKey(UpgradeIds.ADD_ARROW))
		{
			Logger.logError("sean", "14._weaponHandleHashMap contain ADD_ARROW");
			// Two levels, at 50000 and 100000; its child ballista needs both.
			initNode((LabelSprite) (nodes.get(UpgradeIds.ADD_ARROW)), 2,
					GameData.arrowOneNumLevel, new int[] { 50000, 100000 }, 1,
					UpgradeIds.BUILD_LABORATORY, UpgradeIds.ADD_ARROW,
					new String[] { UpgradeIds.ADD_2ND_BALLISTA });
		}
		if (nodes.containsKey(UpgradeIds.ADD_2ND_BALLISTA))
		{
			Logger.logError("sean", "15._weaponHandleHashMap contain ADD_2ND_BALLISTA");
			// A single flat cost of 50000; buying it opens the second ballista's arrow count.
			initNode((LabelSprite) (nodes.get(UpgradeIds.ADD_2ND_BALLISTA)), 1,
					GameData.buildArrowTwoLevel, new int[] { 50000 }, 1,
					UpgradeIds.ADD_ARROW, UpgradeIds.ADD_2ND_BALLISTA, new String[] {UpgradeIds.ADD_ARROW_2});
		}
		if (nodes.containsKey(UpgradeIds.ADD_ARROW_2))
		{
			Logger.logError("sean", "16._weaponHandleHashMap contain ADD_ARROW_2");
			initNode((LabelSprite) (nodes.get(UpgradeIds.ADD_ARROW_2)), 3,
					GameData.arrowTwoNumLevel, new int[] { 50000, 100000, 200000 },
					1, UpgradeIds.ADD_2ND_BALLISTA, UpgradeIds.ADD_ARROW_2, null);
		}
		if (nodes.containsKey(UpgradeIds.BUILD_MAGE_GUILD))
		{
			Logger.logError("sean", "17._weaponHandleHashMap contain BUILD_MAGE_GUILD");
			// A single flat cost of 10000 with gain 2; it opens all three mage recruits.
			initNode((LabelSprite) (nodes.get(UpgradeIds.BUILD_MAGE_GUILD)), 1,
					GameData.buildMageLevel, new int[] { 10000 }, 2,
					UpgradeIds.ROOT, UpgradeIds.BUILD_MAGE_GUILD, new String[] {UpgradeIds.RECRUIT_FIRE_MAGE,
							UpgradeIds.RECRUIT_ICE_MAGE, UpgradeIds.RECRUIT_WIND_MAGE });
		}
		if (nodes.containsKey(UpgradeIds.RECRUIT_WIND_MAGE))
		{
			Logger.logError("sean", "18._weaponHandleHashMap contain RECRUIT_WIND_MAGE");
			initNode((LabelSprite) (nodes.get(UpgradeIds.RECRUIT_WIND_MAGE)), 10,
					GameData.windMagicManLevel, new int[] { 5000, 5000, 10000,
							10000, 20000, 30000, 40000, 50000, 80000, 100000 },
					1, UpgradeIds.BUILD_MAGE_GUILD, UpgradeIds.RECRUIT_WIND_MAGE,
					new String[] { UpgradeIds.UPGRADE_WIND_MAGIC });
		}
		if (nodes.containsKey(UpgradeIds.RECRUIT_FIRE_MAGE))
		{
			Logger.logError("sean", "19._weaponHandleHashMap contain RECRUIT_FIRE_MAGE");
			initNode((LabelSprite) (nodes.get(UpgradeIds.RECRUIT_FIRE_MAGE)), 10,
					GameData.fireMagicManLevel, new int[] { 5000, 5000, 10000,
							10000, 20000, 30000, 40000, 50000, 80000, 100000 },
					1, UpgradeIds.BUILD_MAGE_GUILD, UpgradeIds.RECRUIT_FIRE_MAGE,
					new String[] { UpgradeIds.UPGRADE_FIRE_MAGIC });
		}
		if (nodes.containsKey(UpgradeIds.RECRUIT_ICE_MAGE))
		{
			Logger.logError("sean", "20._weaponHandleHashMap contain RECRUIT_ICE_MAGE");
			initNode((LabelSprite) (nodes.get(UpgradeIds.RECRUIT_ICE_MAGE)), 10,
					GameData.iceMagicManLevel, new int[] { 5000, 5000, 10000,
							10000, 20000, 30000, 40000, 50000, 80000, 100000 },
					1, UpgradeIds.BUILD_MAGE_GUILD, UpgradeIds.RECRUIT_ICE_MAGE,
					new String[] { UpgradeIds.UPGRADE_ICE_MAGIC });
		}
		if (nodes.containsKey(UpgradeIds.UPGRADE_WIND_MAGIC))
		{
			Logger.logError("sean", "21._weaponHandleHashMap contain UPGRADE_WIND_MAGIC");
			// Five levels for each magic upgrade; the altar unlocks when all three reach level 5.
			initNode((LabelSprite) (nodes.get(UpgradeIds.UPGRADE_WIND_MAGIC)), 5,
					GameData.windMagicLevel, new int[] { 10000, 20000, 30000,
							40000, 50000 }, 1, UpgradeIds.RECRUIT_WIND_MAGE,
					UpgradeIds.UPGRADE_WIND_MAGIC, null);
		}
		if (nodes.containsKey(UpgradeIds.UPGRADE_FIRE_MAGIC))
		{
			Logger.logError("sean", "22._weaponHandleHashMap contain UPGRADE_FIRE_MAGIC");
			initNode((LabelSprite) (nodes.get(UpgradeIds.UPGRADE_FIRE_MAGIC)), 5,
					GameData.fireMagicLevel, new int[] { 10000, 20000, 30000,
							40000, 50000 }, 1, UpgradeIds.RECRUIT_FIRE_MAGE,
					UpgradeIds.UPGRADE_FIRE_MAGIC, null);
		}
		if (nodes.containsKey(UpgradeIds.UPGRADE_ICE_MAGIC))
		{
			Logger.logError("sean", "23._weaponHandleHashMap contain UPGRADE_ICE_MAGIC");
			initNode((LabelSprite) (nodes.get(UpgradeIds.UPGRADE_ICE_MAGIC)), 5,
					GameData.iceMagicLevel,
					new int[] { 10000, 20000, 30000, 40000, 50000 }, 1,
					UpgradeIds.RECRUIT_ICE_MAGE, UpgradeIds.UPGRADE_ICE_MAGIC, null);
		}
		if (nodes.containsKey(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE))
		{
			Logger.logError("sean", "24._weaponHandleHashMap contain BUILD_ALTAR_OF_DARK_MAGE");
			// The parent starts as null, so the altar stays unbuyable until initNode or the level-5
			// check in processUpgrade sets it to ROOT.
			initNode((LabelSprite) (nodes.get(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE)), 1,
					GameData.lightMagicManLevel, new int[] { 500000 }, 1,
					null, UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE, null);
		}
	}
	
	/**
	 * Icon visibility comes from the GameData flags written in tryUpgrade. Repair and food are
	 * always shown. ADD_ARROW shows with hasArrowTwoUpgrade, ADD_2ND_BALLISTA once it is built.
	 * Nodes with no entry in buttons have no icon to show.
	 */
	private void updateButtonStates(){
		
		if (buttons.containsKey(UpgradeIds.REPAIR))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.REPAIR))).visible = true;
		}
		if (buttons.containsKey(UpgradeIds.FOOD))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.FOOD))).visible = true;
		}
		// The GameData flags used here are set in tryUpgrade, mostly once the node has at least
		// one level, so an icon appears after its first purchase.
		if (buttons.containsKey(UpgradeIds.INCREASE_CASTLE_MAX_HP))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.INCREASE_CASTLE_MAX_HP))).visible = GameData.hasCastleUpgrade;
		}
		if (buttons.containsKey(UpgradeIds.HAULER_SPEED_UP))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.HAULER_SPEED_UP))).visible = GameData.hasMoveUpgrade;
		}
		if (buttons.containsKey(UpgradeIds.BUILD_FORGE))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.BUILD_FORGE))).visible = GameData.hasForgeUpgrade;
		}
		if (buttons.containsKey(UpgradeIds.RECRUIT_REPAIRMAN))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.RECRUIT_REPAIRMAN))).visible = GameData.hasRepairUpgrade;
		}
		if (buttons.containsKey(UpgradeIds.DEVELOP_PARALYSIS_ARROW))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.DEVELOP_PARALYSIS_ARROW))).visible = GameData.hasDizzyUpgrade;
		}
		if (buttons.containsKey(UpgradeIds.DEVELOP_POISON_ARROW))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.DEVELOP_POISON_ARROW))).visible = GameData.hasPoisonUpgrade;
		}
		if (buttons.containsKey(UpgradeIds.BUILD_LABORATORY))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.BUILD_LABORATORY))).visible = GameData.hasBuildLabUpgrade;
		}
		// This flag is set only when ADD_ARROW reaches level 2, matching unlockChildren's rule.
		if (buttons.containsKey(UpgradeIds.ADD_ARROW))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.ADD_ARROW))).visible = GameData.hasArrowTwoUpgrade;
		}
		if (buttons.containsKey(UpgradeIds.ADD_2ND_BALLISTA))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.ADD_2ND_BALLISTA))).visible = GameData.hasArrowTwoBuild;
		}

		if (buttons.containsKey(UpgradeIds.BUILD_MAGE_GUILD))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.BUILD_MAGE_GUILD))).visible = GameData.hasBuildMageUpgrade;
		}

		if (buttons.containsKey(UpgradeIds.RECRUIT_WIND_MAGE))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.RECRUIT_WIND_MAGE))).visible = GameData.hasWindMageUpgrade;
		}
		if (buttons.containsKey(UpgradeIds.RECRUIT_FIRE_MAGE))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.RECRUIT_FIRE_MAGE))).visible = GameData.hasFireMageUpgrade;
		}
		if (buttons.containsKey(UpgradeIds.RECRUIT_ICE_MAGE))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.RECRUIT_ICE_MAGE))).visible = GameData.hasIceMageUpgrade;
		}
		// processUpgrade also shows this icon directly once all three magic upgrade nodes reach
		// level 5.
		if (buttons.containsKey(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE))
		{
			((BitmapSprite) (buttons.get(UpgradeIds.BUILD_ALTAR_OF_DARK_MAGE))).visible = GameData.hasAllMagesMax;
		}
		
	}
	
	
}
