/*
 * Builds and animates one domino tile on the board as a scene2d group: a nine-patch face, a side
 * button, pip images for each nonzero half, a spinner marker and up to four edge lights. The
 * constructor and refreshShow build the children from the current theme's atlas regions, and
 * refreshShow can be called again to rebuild them while keeping the button and face state.
 * updatePosition turns grid steps into a tween and, when the move ends, reveals what setSpinner
 * and setLineLightPosition queued before running the caller's callback. A lazily created
 * NewPointLabel shows a score hint beside one edge of the tile.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.analytics.TrackingVersion;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.screens.GameScreenD;
import com.jallara.MySpineActor;

/**
 * Children are drawn in the order they were added. refreshShow leaves that order as buttons,
 * lights, face, pips, spinner, so the lights sit under the face and the spinner above everything.
 */
public class DominoCard extends Group implements DominoCardBase {
    private NewPointLabel pointLabel;
    /**
     * Slot i stays null when points[i] is 0, so every later use of a pip image checks for null.
     */
    private Image[] pointImages = new Image[2];
    /**
     * Set by updatePosition to 1.5 for rotation 90, -1.5 for -90, and 0 for any other rotation.
     */
    float rotationAmount=0;
    /**
     * Set by updatePosition to -2 for rotation 180, 0 for 90 and -90, and 2 for any other
     * rotation.
     */
    float yOffset=0;
    /**
     * Copied from DominoGame.screenScale once, in the constructor. Face, button and pip sizes are
     * multiplied by it, but the light offsets are fixed units.
     */
    float scale=1.0F;
    /**
     * Destination y of the latest move, already shifted by the origin.
     */
    float positionY=0;
    /**
     * Never cleared here, so once set, every later move ends with the spinner shown.
     */
    private boolean spinnerRequested = false;
    private boolean pendingFlagR = false;
    /**
     * Lights waiting to be shown when the current move ends. setLineLightPosition sets them when
     * ifCurve is true, and they are cleared once shown or when setHideLineLight runs.
     */
    private boolean pendingLeftLight = false, pendingRightLight = false, pendingTopLight = false, pendingBottomLight = false;
    /**
     * Pip counts for the two halves: index 0 is drawn at the left quarter of the tile and index 1
     * at the right quarter. The caller's array is held, not copied.
     */
    private int[] points;
    private Image background;
    private Image verticalButton;
    private Image horizontalButton;
    private Image spinnerImage;
    /**
     * The four lights stay null when TrackingVersion.version is 3, so every use of them checks for
     * null first.
     */
    private Image leftLight;
    private Image rightLight;
    private Image topLight;
    private Image bottomLight;
    /**
     * Extra distance each light keeps from its edge; every light position adds or subtracts it.
     */
    float lightOffset=0.0f;
    /**
     * Needs the theme-prefixed regions, the spinner region and, outside tracking version 3, the
     * light region in Assets.dominoAtlas.
     */
    public DominoCard(int[] points) {
        this.points = points;
        scale=DominoGame.screenScale;
        TextureRegion background1 = Assets.dominoAtlas.createSprite(DominoGame.themeName+"board-dominoes1");
        // create an image actor
        NinePatch background2 = new NinePatch(background1);
        background = new Image(background2);
        background.setSize(253.5f*scale,127.5f*scale);
        // At scale 1 the face is 253.5 by 127.5 and the group 261.5 by 135.5, so centering the
        // face leaves a 4 unit margin on each side.
        setSize(background.getWidth() +8 , background.getHeight()+8);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        TextureRegion verticalBtn = Assets.dominoAtlas.findRegion(DominoGame.themeName+"button");
        NinePatch btn = new NinePatch(verticalBtn, 30, 30, 0, 0);
        verticalButton = new Image(btn);
        verticalButton.setSize(127.5f*scale, 30*scale);
        TextureRegion horizontalBtn = Assets.dominoAtlas.findRegion(DominoGame.themeName+"button1");
        NinePatch btn1 = new NinePatch(horizontalBtn, 30, 30, 0, 0);
        horizontalButton = new Image(btn1);
        horizontalButton.setSize(253.5f*scale, 30*scale);
        background.setName("bg");
        // Both buttons are added before the face, so the face draws over them.
        addActor(verticalButton);
        addActor(horizontalButton);
        addActor(background);
        verticalButton.setVisible(false);
        horizontalButton.setX(getWidth()/2,Align.center);
        // background.getY() is already the 4 unit margin here, so the button's center sits 6*scale
        // above the face's lower edge.
        horizontalButton.setY(background.getY()+scale*6,Align.center);
        verticalButton.setX(getWidth()/2,Align.center);
        verticalButton.setY(-2);
        for (int i=0;i<2;i++) {
        // A zero half gets no image and no actor.
        if(points[i]!=0){
            if (points[i] != 0) {
                Sprite point = Assets.dominoAtlas.createSprite(DominoGame.themeName+"point-" + points[i]);
                pointImages[i] = new Image(point);
                pointImages[i].setSize(90*scale, 90*scale);
                pointImages[i].setOrigin(Align.center);
                pointImages[i].setRotation(90);
                pointImages[i].setVisible(true);
            }
            pointImages[i].setOrigin(Align.center);
            addActor(pointImages[i]);
        }
        }
        // Pips sit at the centers of the two halves: at scale 1, x = 65.375 and 196.125, both at y
        // = 67.75.
        if (pointImages[0]!=null)
            pointImages[0].setPosition(getWidth() / 4, getHeight() / 2, Align.center);
        if (pointImages[1]!=null)
            pointImages[1].setPosition(getWidth() / 4*3 , getHeight() / 2, Align.center);
        // The origin is the center of the first half, so rotations turn the tile around that pip,
        // and updatePosition places this point on the grid.
        setOrigin(getWidth() / 4f, getHeight() / 2);
        TextureRegion spinner = Assets.dominoAtlas.findRegion("spinner");
        spinnerImage = new Image(spinner);
        spinnerImage.setVisible(false);
        spinnerImage.setOrigin(Align.center);
        // Scaled 1.8 times about its own center; it stays hidden until a move ends after
        // setSpinner.
        spinnerImage.setScale(1.8f);
        spinnerImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(spinnerImage);
        if (TrackingVersion.version!=3) {
            TextureRegion lightRegion = Assets.dominoAtlas.findRegion("guang");
            NinePatch lightPatch = new NinePatch(lightRegion, 1, 1, 0, 0);
            // Each light spans the short side of the face and keeps the region's aspect ratio: for
            // a region twice as wide as tall, a 127.5 wide light is 63.75 high.
            float lightWidth = background.getHeight();
            float ratio = (float) lightRegion.getRegionWidth() / (float) lightRegion.getRegionHeight();
            float lightHeight = lightWidth / ratio;
            leftLight = new Image(lightPatch);
            leftLight.setVisible(false);
            leftLight.setSize(lightWidth, lightHeight);
            // Each light pivots on its bottom center, so rotations 90, -90, 180 and 0 make the
            // left, right, bottom and top lights point away from their edges.
            leftLight.setOrigin(Align.bottom);
            leftLight.setRotation(90);
            leftLight.setPosition(-lightOffset, background.getHeight() / 2 + 4, Align.bottom);
            rightLight = new Image(lightPatch);
            rightLight.setVisible(false);
            rightLight.setSize(lightWidth, lightHeight);
            rightLight.setOrigin(Align.bottom);
            rightLight.setRotation(-90);
            rightLight.setPosition(background.getWidth() + 6 + lightOffset, background.getHeight() / 2 + 4, Align.bottom);
            topLight = new Image(lightPatch);
            topLight.setVisible(false);
            topLight.setSize(lightWidth, lightHeight);
            topLight.setOrigin(Align.bottom);
            topLight.setPosition(background.getWidth() / 2+3.5F, background.getHeight() + 7 + lightOffset, Align.bottom);
            bottomLight = new Image(lightPatch);
            bottomLight.setVisible(false);
            bottomLight.setSize(lightWidth, lightHeight);
            bottomLight.setOrigin(Align.bottom);
            bottomLight.setRotation(180);
            bottomLight.setPosition(background.getWidth() / 2+3.5F, -7-lightOffset, Align.bottom);
        }
        // The lights become children only here, through refreshShow, which also rebuilds the face,
        // buttons and pips just made.
        refreshShow();
    }

    @Override
    public void gray(boolean flag) {
        // Does nothing when no child is named gray.
        if (findActor("gray") != null)
            findActor("gray").setVisible(flag);
    }

    public void setSpinner(){
        // Only records the request; the spinner image appears when the next updatePosition move
        // finishes.
        spinnerRequested = true;
    }


    public void highLight(int flagR){
        // -1 also resets the shared GameScreenD.isAddPoint flag. Other values act only while that
        // flag is set.
        if(flagR==-1){
            removeAllFiveAddPointAction();
            GameScreenD.isAddPoint = false;
        }else{
            if (GameScreenD.isAddPoint){
                addAllfiveAddPointAction();
            }
        }
    }
    /**
     * Applies the button and light layout for the new rotation at once, then tweens position and
     * rotation. rotation is compared with 180, 90 and -90 exactly; any other value, 0 included,
     * takes the flat layout.
     */
    public void updatePosition(int col, int row, float rotation, final Runnable callback) {
        // Both axes step by a quarter of the card width. At scale 1 a card is 261.5 wide, so one
        // step is 65.375 and col 4 means x = 261.5.
        float moveToX = (getWidth() / 4) * col;
        float moveToY = (getWidth() / 4) * row;
            float length = Vector2.dst(getX(), getY(), moveToX - getOriginX(), moveToY - getOriginY());
            GameConfig.animationSpeed = length * 0.002f;
            if (GameConfig.animationSpeed < 0.6f)
                GameConfig.animationSpeed = 0.6f;
            if (GameConfig.animationSpeed > 0.7f)
                GameConfig.animationSpeed = 0.7f;
        // Every move and rotation below lasts 0.7 seconds. The value is kept in shared GameConfig,
        // so other code reading animationSpeed sees it too.
        GameConfig.animationSpeed = 0.7f;
        background.setOrigin(Align.center);
        // For 180 the button is turned upside down along the face's top edge. The top and bottom
        // lights shift 6 units up compared with the flat layout: 13 and -1 instead of 7 and -7.
        if(rotation==180){
            horizontalButton.setVisible(true);
            verticalButton.setVisible(false);
            rotationAmount=0;
            yOffset=-2;
            horizontalButton.setOrigin(Align.center);
            horizontalButton.setRotation(180);
            horizontalButton.setY(background.getHeight()+background.getY()-scale*6,Align.center);
            horizontalButton.setX(getWidth()/2,Align.center);
            if(leftLight!=null)
                leftLight.setPosition(-lightOffset, background.getHeight() / 2 + 4, Align.bottom);
            if(rightLight!=null)
                rightLight.setPosition(background.getWidth() + 6 + lightOffset, background.getHeight() / 2 + 4, Align.bottom);
            if(topLight!=null)
                topLight.setPosition(background.getWidth() / 2+3.5F, background.getHeight() + 13 + lightOffset, Align.bottom);
            if(bottomLight!=null)
                bottomLight.setPosition(background.getWidth() / 2+3.5F, -1-lightOffset, Align.bottom);
        }else if(rotation == 90 || rotation==-90 ){
            verticalButton.setVisible(true);
            horizontalButton.setVisible(false);
            rotationAmount=1.5f*rotation/90f;
            yOffset=0;
            verticalButton.setOrigin(Align.center);

            // For 90 the button lies along the face's right end and the right light moves 7 units
            // further out (13 instead of 6). For -90 the button lies along the left end and the
            // left light moves 7 units out. In both cases the bottom light sits at 1 instead of
            // -7.
            if(rotation==90) {
                verticalButton.setRotation(90);
                verticalButton.setPosition(background.getX()+background.getWidth()-scale*5, background.getY()+ background.getHeight() / 2, Align.center);
                if(leftLight!=null)
                    leftLight.setPosition(-lightOffset, background.getHeight() / 2 + 4, Align.bottom);
                if(rightLight!=null)
                    rightLight.setPosition(background.getWidth() + 13 + lightOffset, background.getHeight() / 2 + 4, Align.bottom);
                if(topLight!=null)
                    topLight.setPosition(background.getWidth() / 2+3.5F, background.getHeight() + 7 + lightOffset, Align.bottom);
                if(bottomLight!=null)
                    bottomLight.setPosition(background.getWidth() / 2+3.5F, 1 -lightOffset, Align.bottom);
            }else{
                verticalButton.setRotation(-90);
                verticalButton.setPosition(background.getX()+scale*5, background.getY()+ background.getHeight() / 2, Align.center);
                if(leftLight!=null)
                    leftLight.setPosition(-lightOffset-7, background.getHeight() / 2 + 4, Align.bottom);
                if(rightLight!=null)
                    rightLight.setPosition(background.getWidth() + 6 + lightOffset, background.getHeight() / 2 + 4, Align.bottom);
                if(topLight!=null)
                    topLight.setPosition(background.getWidth() / 2+3.5F, background.getHeight() + 7 + lightOffset, Align.bottom);
                if(bottomLight!=null)
                    bottomLight.setPosition(background.getWidth() / 2+3.5F, 1-lightOffset, Align.bottom);
            }
        } else{
            // Flat layout: the button is unrotated along the lower edge, with its center 9*scale
            // above the group's bottom.
            horizontalButton.setVisible(true);
            verticalButton.setVisible(false);
            horizontalButton.setRotation(0);
            rotationAmount=0;
            yOffset=2;
            horizontalButton.setX(getWidth()/2,Align.center);
            horizontalButton.setY(scale*9,Align.center);
            if(leftLight!=null)
                leftLight.setPosition(-lightOffset, background.getHeight() / 2 + 4, Align.bottom);
            if(rightLight!=null)
                rightLight.setPosition(background.getWidth() + 6 + lightOffset, background.getHeight() / 2 + 4, Align.bottom);
            if(topLight!=null)
                topLight.setPosition(background.getWidth() / 2+3.5F, background.getHeight() + 7 + lightOffset, Align.bottom);
            if(bottomLight!=null)
                bottomLight.setPosition(background.getWidth() / 2+3.5F, -7-lightOffset, Align.bottom);
        }
        // The grid point is meant for the origin, not the lower-left corner. At scale 1 the origin
        // is (65.375, 67.75), so col 4, row 0 gives a position of (196.125, -67.75).
        moveToX -= getOriginX();
        moveToY -= getOriginY();
        //放在顶层
        if (callback != null) {
            toFront();
        }
        // Stored before the tween runs, so getPositionY reports the destination even while the
        // tile is still moving.
        positionY=moveToY;
        // scene2d rotation is counterclockwise, so the negation makes rotation 90 turn the tile
        // clockwise. The rotation and the move run in parallel with the same length and easing.
        addAction(Actions.rotateTo(-rotation, GameConfig.animationSpeed, Interpolation.pow4Out));
            addAction(Actions.sequence(
                    Actions.moveTo(moveToX, moveToY, GameConfig.animationSpeed, Interpolation.pow4Out)
                    , Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Runs only after the move, so queued items appear once the tile has
                            // arrived; the caller's callback runs last.
                            if (spinnerRequested)
                                spinnerImage.setVisible(true);
                            if(pendingFlagR)
                                pendingFlagR=false;
                            if(pendingLeftLight){
                                if (leftLight!=null) leftLight.setVisible(true);
                                pendingLeftLight=false;
                            }
                            if(pendingRightLight){
                                if (rightLight!=null) rightLight.setVisible(true);
                                pendingRightLight=false;
                            }
                            if(pendingTopLight){
                                if (topLight!=null) topLight.setVisible(true);
                                pendingTopLight=false;
                            }
                            if(pendingBottomLight){
                                if (bottomLight!=null) bottomLight.setVisible(true);
                                pendingBottomLight=false;
                            }
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    })
            ));
    }

    /**
     * Rebuilds face, buttons and pips from the current DominoGame.themeName. It carries over the
     * buttons' position, rotation and visibility and the face's visibility and rotation; the face
     * itself is centered again.
     */
    public void refreshShow(){
        boolean background_visible=background.isVisible();
        boolean _verticalButton_visible=verticalButton.isVisible();
        boolean horizontalButton_visible=horizontalButton.isVisible();
        float verticalButton_x=verticalButton.getX();
        float verticalButton_y=verticalButton.getY();
        float horizontalButton_x=horizontalButton.getX();
        float horizontalButton_y=horizontalButton.getY();
        float background_rotation=background.getRotation();
        float verticalButton_rotation=verticalButton.getRotation();
        float horizontalButton_rotation=horizontalButton.getRotation();
        removeActor(background);
        removeActor(pointImages[0]);
        removeActor(pointImages[1]);
        removeActor(verticalButton);
        removeActor(horizontalButton);
        TextureRegion background1 = Assets.dominoAtlas.createSprite(DominoGame.themeName+"board-dominoes1");
        // create an image actor
        NinePatch background2 = new NinePatch(background1);
        background = new Image(background2);
        TextureRegion verticalBtn = Assets.dominoAtlas.findRegion(DominoGame.themeName+"button");
        NinePatch btn = new NinePatch(verticalBtn, 30, 30, 0, 0);
        verticalButton = new Image(btn);
        TextureRegion horizontalBtn = Assets.dominoAtlas.findRegion(DominoGame.themeName+"button1");
        NinePatch btn1 = new NinePatch(horizontalBtn, 30, 30, 0, 0);
        horizontalButton = new Image(btn1);
        background.setName("bg");
        addActor(verticalButton);
        addActor(horizontalButton);
        addActor(background);
        background.setSize(253.5f*scale,127.5f*scale);
        verticalButton.setSize(127.5f*scale, 30*scale);
        horizontalButton.setSize(253.5f*scale, 30*scale);
        // Saved x and y are the lower-left corners, and the sizes were set just before, so the
        // restored buttons land where the old ones were.
        verticalButton.setPosition(verticalButton_x, verticalButton_y);
        verticalButton.setOrigin(Align.center);

        verticalButton.setVisible(_verticalButton_visible);
        verticalButton.setRotation(verticalButton_rotation);
        horizontalButton.setPosition(horizontalButton_x, horizontalButton_y);
        horizontalButton.setOrigin(Align.center);
        horizontalButton.setVisible(horizontalButton_visible);
        horizontalButton.setRotation(horizontalButton_rotation);
        background.setVisible(background_visible);
        background.setOrigin(Align.center);
        background.setRotation(background_rotation);
        // Size is recomputed from the new background. At scale 1 the card becomes 261.5 by 135.5,
        // and the point images and grid steps follow from this size.
        setSize(background.getWidth() +8 , background.getHeight()+8);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        for (int i=0;i<2;i++) {
            if(points[i]!=0){
                    if (points[i] != 0) {
                        Sprite point = Assets.dominoAtlas.createSprite(DominoGame.themeName+"point-" + points[i]);
                        NinePatch point1 = new NinePatch(point);
                        pointImages[i] = new Image(point1);
                        pointImages[i].setSize(90*scale, 90*scale);
                        pointImages[i].setOrigin(Align.center);
                        pointImages[i].setRotation(90);
                        pointImages[i].setVisible(true);
                    }
                    pointImages[i].setOrigin(Align.center);

                    addActor(pointImages[i]);
            }
        }
        if (pointImages[0]!=null)
            pointImages[0].setPosition(getWidth() / 4, getHeight() / 2, Align.center);
        if (pointImages[1]!=null)
            pointImages[1].setPosition(getWidth() / 4*3 , getHeight() / 2, Align.center);
        // addActorBefore puts each light directly under the face. An actor that already has a
        // parent is taken out of it first, so repeated refreshes reorder the lights rather than
        // duplicating them.
        if (leftLight!=null)
            addActorBefore(background,leftLight);
        if (rightLight!=null)
            addActorBefore(background,rightLight);
        if (topLight!=null)
            addActorBefore(background,topLight);
        if (bottomLight!=null)
            addActorBefore(background,bottomLight);
        // Re-adding the spinner moves it to the end of the child list, so it draws above the new
        // pips.
        addActor(spinnerImage);
    }

    public void removeAllFiveAddPointAction(){
    }
    public void addAllfiveAddPointAction(){
    }
    /**
     * Each call parses the skeleton JSON again against the frame atlas, builds a new spine actor
     * at speed 0.6 and adds it at the tile center.
     */
    public void addAllfiveAction(){
        final String[] str = new String[]{"lan", "lv", "zi", "hui", "zong", "huang"};
            TextureAtlas kuang_atlas=Assets.frameAtlas;
            AtlasAttachmentLoader atlasAttachmentLoader = new AtlasAttachmentLoader(kuang_atlas);
            SkeletonJson skeletonJson = new SkeletonJson(atlasAttachmentLoader);
            FileHandle fileHandle=Gdx.files.internal("animation/kuang.json");
            //加载
            SkeletonData skeletonData = skeletonJson.readSkeletonData(fileHandle);
            SkeletonRenderer skeletonRender = new SkeletonRenderer();
            MySpineActor skeletonActor = new MySpineActor(skeletonRender, skeletonData);
            skeletonActor.setSpeed(0.6F);
            // level must be 10 to 15 to index the six animation names. Any other value throws
            // ArrayIndexOutOfBoundsException.
            int bgIndex= DominoGame.level-10;
            // Plays once on track 0, with no delay.
            skeletonActor.getAnimationState().addAnimation(0, str[bgIndex], false, 0);
            skeletonActor.setPosition(getWidth() / 2, getHeight() / 2);
            addActor(skeletonActor);
    }
    /**
     * Creates the label once, sized to the face. The allfive argument matters only on that first
     * call; while a label exists it is ignored.
     */
    private NewPointLabel getPointLabel(boolean allfive){
        if (pointLabel == null) {
            pointLabel = new NewPointLabel(background.getWidth(), background.getHeight(),allfive);
        }
        return pointLabel;
    }

    public void setNewPointLabelAlpha(boolean allFive,boolean flag) {
        NewPointLabel pointLabel = getPointLabel(allFive);
        pointLabel.setImageBgFar(flag);
    }

    /**
     * angle 0, 1, 2 and 3 pick the right, left, top and bottom edge, and ifHorizontal decides
     * whether the label background is turned 90 degrees. Any other angle leaves the label where it
     * was. Adding a label that is already a child moves it to the top of the drawing order.
     */
    public void addPointHint(int point, int angle,boolean ifHorizontal,boolean allfive) {
        NewPointLabel pointShowLabel = getPointLabel(allfive);
        pointShowLabel.setPoint(point);
        // Only nonzero multiples of five are highlighted: 15 and 20 qualify, 0 and 12 do not.
        if(point!=0&&point%5==0){
            pointShowLabel.setColor(true);
        }else{
            pointShowLabel.setColor(false);
        }
        pointShowLabel.setBgRotation(0);
        if (angle == 0) {
            if(ifHorizontal){
                pointShowLabel.setBgRotation(90);
                // At scale 1 this is 261.5 + 67.75 = 329.25, so the label's center sits half a
                // tile height beyond the right edge.
                pointShowLabel.setPosition(getWidth()+getHeight()/2, getHeight() / 2, Align.center);
            }else{
                pointShowLabel.setPosition(getWidth(), getHeight() / 2, Align.left);
            }
        } else if (angle == 1) {
            if(ifHorizontal){
                pointShowLabel.setBgRotation(90);
                pointShowLabel.setPosition(-getHeight()/2, getHeight() / 2, Align.center);
            }else{
                pointShowLabel.setPosition(0, getHeight() / 2, Align.right);
            }
        } else if (angle == 2) {
            if(ifHorizontal){
                pointShowLabel.setPosition(getWidth()/2, getHeight(), Align.bottom);
            }else{
                pointShowLabel.setBgRotation(90);
                // The label's own width is used here because the label is turned 90 degrees, which
                // makes that width its height on screen.
                pointShowLabel.setPosition(getWidth()/2, getHeight()+pointShowLabel.getWidth()/2, Align.center);
            }

        } else if (angle == 3) {
            if(ifHorizontal){
                pointShowLabel.setPosition(getWidth()/2, 0, Align.top);
            }else{
                pointShowLabel.setBgRotation(90);
                pointShowLabel.setPosition(getWidth()/2, -pointShowLabel.getWidth()/2, Align.center);
            }
        }
        addActor(pointShowLabel);
    }

    /**
     * getPointLabel never returns null, so this always removes a label, creating one first if none
     * exists. It then clears the field, so the next hint builds a fresh label with that call's
     * allfive value.
     */
    public void removePointHint(boolean allfive) {
        if (getPointLabel(allfive) != null) {
            getPointLabel(allfive).remove();
            pointLabel = null;
        }
    }

    public void setPointLabelRotation(boolean allfive,float rotation){
        // Creates the label if none exists yet, since getPointLabel never returns null.
        if (getPointLabel(allfive) != null) {
            getPointLabel(allfive).setLabelRotation(rotation);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());
        drawChildren(batch, parentAlpha);
        if (isTransform()) resetTransform(batch);
    }

    /**
     * For each side passed as true, the light is shown now when ifCurve is false, or queued for
     * the end of the next move when ifCurve is true. Sides passed as false keep their state. When
     * the lights are null, only the pending flags change.
     */
    public void setLineLightPosition(boolean showL,boolean showR,boolean showT,boolean showD,boolean ifCurve){
        if(showL){
            if(!ifCurve){
                if (leftLight!=null) leftLight.setVisible(true);
                pendingLeftLight=false;
            }else{
                pendingLeftLight=true;
            }
        }
        if(showR){
            if(!ifCurve){
                if (rightLight!=null) rightLight.setVisible(true);
                pendingRightLight=false;
            }else{
                pendingRightLight=true;
            }
        }
        if(showT){
            if(!ifCurve){
                if (topLight!=null) topLight.setVisible(true);
                pendingTopLight=false;
            }else{
                pendingTopLight=true;
            }
        }
        if(showD){
            if(!ifCurve){
                if (bottomLight!=null) bottomLight.setVisible(true);
                pendingBottomLight=false;
            }else{
                pendingBottomLight=true;
            }
        }
    }

    /**
     * Passing true shows all four lights and false hides them. Either way any queued reveal is
     * dropped, so a running move will not show them later.
     */
    public void setHideLineLight(boolean visible){
        if (leftLight!=null) leftLight.setVisible(visible);
        pendingLeftLight=false;
        if (rightLight!=null) rightLight.setVisible(visible);
        pendingRightLight=false;
        if (topLight!=null) topLight.setVisible(visible);
        pendingTopLight=false;
        if (bottomLight!=null) bottomLight.setVisible(visible);
        pendingBottomLight=false;
    }

    /**
     * Returns 0 until the first updatePosition call.
     */
    public float getPositionY(){
        return positionY;
    }
}
