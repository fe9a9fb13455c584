/*
 * Enumerates every way a domino game between a fixed player hand and a fixed computer hand can
 * play out, counts who wins each ending and writes the result to a file. All live game states sit
 * in one list. Each nextTurn call expands every unfinished state by all legal moves of the side
 * named by phase, replacing it with its successors, then flips phase and calls itself again until
 * every state is finished. isWin then decides the winner of each state, appends a result marker
 * and updates resultP and resultC. The constructor runs the whole search and writes each state's
 * move list and the totals to traversal.txt.
 */
package com.welnenia.dominoes.GameFunction;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.welnenia.dominoes.handles.DominoManager;
import com.welnenia.dominoes.screens.GameScreenD;

import java.util.HashMap;

public class GetScore2 {
    /**
     * The computer holds 21 ids and the player 7; initCPS copies both into each new state.
     */
    final int[] computerIds=new int[]{0,1,2,3,4,6,7,8,9,11,12,13,14,15,16,17,18,19,20,26,27};
    final int[] playerIds=new int[]{21,23,22,5,24,10,25};
    /**
     * turnCount grows by 100 on each nextTurn call, and moves are logged as turnCount plus domino
     * id, so a logged value divided by 100 gives its turn and the remainder gives the id.
     */
    GameScreenD screen;int turnCount=0;int phase=0;//0->player  1->compute
    Array<DomeoSignStruct> states=new Array<>();
    /**
     * Number of final states won by the player and by the computer.
     */
    int depthLimit;public int resultP=0;public int resultC=0;

    private String outputFileName = "traversal.txt";
    HashMap<Integer, Array<StepID>> stepMap=new HashMap<>();
    Array<int[]> pathHistory=new Array<>();
    String logText="";
    public Array<DomeoLogicHash> domeoLogicArray=new Array<>();
    public GetScore2(GameScreenD strart) {


        screen=strart;
        depthLimit=1000;


        // phase starts at 0, so the player lays the opening domino.
        if(phase==0){
            nextTurn(true,depthLimit);
        }else if(phase==1){
            nextTurn(true,depthLimit);
        }
        StringBuffer stringBuffer=new StringBuffer();
        for(DomeoSignStruct domeoSignStruct:states){
            stringBuffer.append(domeoSignStruct.domeoOrders+"\n");
        }
        // A float sum, so the two ratios use floating-point division; isWin adds each finished
        // state to exactly one of the counts.
        float c=resultC+resultP;
        stringBuffer.append("playWinNum: "+resultP+"  CompluteWinNum: "+resultC+"  P/S: "+resultP/c+"  C/S: "+resultC/c);


        writeFile(outputFileName, stringBuffer.toString());
    }

    /**
     * Plays one turn for every state in the list. With begin set, it creates one state per opening
     * domino of the side to move; otherwise it expands the existing states. depth is passed on
     * decreased by one.
     */
    public void nextTurn(boolean begin,int depth){
        turnCount+=100;
        if(phase==0){//0->player
            if(begin){//产生多条可走路线
                // Example: on the first call turnCount is 100, so opening with id 21 logs 121, and
                // the left and right ends become that domino's two pip values.
                for(int i=0;i<playerIds.length;i++){
                    int id=playerIds[i];
                    System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk: "+id);
                    DominoManager dominoManager=screen.dominoManagers[id];
                    DomeoSignStruct domeoSignStruct=new DomeoSignStruct();
                    domeoSignStruct.initCPS();
                    domeoSignStruct.leftEnd=dominoManager.values[0];
                    domeoSignStruct.rightEnd=dominoManager.values[1];
                    domeoSignStruct.addValue(0+id+turnCount);
                    domeoSignStruct.playerHand.removeValue(id,false);
                    states.add(domeoSignStruct);
                }
                phase=1;
            }else{
                // Only the states present at the start of the turn are processed: each pass takes
                // the head, appends its successors at the tail and removes the head, so new states
                // wait for the next turn.
                int maxSize=states.size;
                for(int i=0;i<maxSize;i++){
                    DomeoSignStruct keySome=states.get(0);
                    // A finished state (both sides have passed, or a hand is empty) is
                    // re-appended unchanged, which keeps it in the list without adding moves.
                    if(keySome.isFinished()){
                        DomeoSignStruct clone=keySome.clone();
                        clone.playPass=true;
                        states.add(clone);
                        states.removeValue(keySome,true);
                        continue;
                    }
                    // Stays true only if no domino in the hand fits either end.
                    boolean isAddPass=true;
                    for (int id:keySome.playerHand) {
                        DominoManager dominoManager=screen.dominoManagers[id];
                        int id1=dominoManager.values[0];int id2=dominoManager.values[1];
                        // True when only the opening domino is down and it is a double; both ends
                        // are then the same value, and right-end moves are skipped so each move is
                        // not produced twice.
                        boolean isSomeEnd=keySome.domeoOrders.size==1
                                &&keySome.leftEnd==keySome.rightEnd;
                        // For a double, matching id2 would repeat the id1 match on the same end.
                        boolean isSameId=id1==id2;
                        // Left-end moves are inserted at the front of domeoOrders and right-end
                        // moves are appended, so the list reads along the line of dominoes.
                        // Example: with ends 3 and 5, a domino with values 3 and 6 gives a left
                        // move with new left end 6; values 6 and 5 match the right end through id2
                        // and give new right end 6.
                        if(keySome.leftEnd==id1){
                            DomeoSignStruct clone=keySome.clone();
                            // Laying a domino resets both pass flags, so a state finishes only
                            // after each side passes in a row.
                            clone.clearPass();
                            states.add(clone);
                            clone.playerHand.removeValue(id,false);
                            clone.addIndexValue(0,turnCount+id);
                            clone.leftEnd=id2;
                            isAddPass=false;

                        }
                        if(!isSameId&&keySome.leftEnd==id2){
                            DomeoSignStruct clone=keySome.clone();
                            clone.clearPass();
                            states.add(clone);
                            clone.playerHand.removeValue(id,false);
                            clone.addIndexValue(0,turnCount+id);
                            clone.leftEnd=id1;
                            isAddPass=false;
                        }
                        if(!isSomeEnd&&keySome.rightEnd==id1){
                            DomeoSignStruct clone=keySome.clone();
                            clone.clearPass();
                            states.add(clone);
                            clone.playerHand.removeValue(id,false);
                            clone.addValue(turnCount+id);
                            clone.rightEnd=id2;
                            isAddPass=false;
                        }
                        if(!isSomeEnd&&!isSameId&&keySome.rightEnd==id2){
                            DomeoSignStruct clone=keySome.clone();
                            clone.clearPass();
                            states.add(clone);
                            clone.playerHand.removeValue(id,false);
                            clone.addValue(id+turnCount);
                            clone.rightEnd=id1;
                            isAddPass=false;
                        }
                    }
                    if(isAddPass){//如果不能摆放,则pass
                        DomeoSignStruct clone=keySome.clone();
                        // A pass is logged as a negative value: on the turn where turnCount is
                        // 300, a player pass logs -310. The computer uses an offset of 20 instead.
                        clone.addValue(-(turnCount+10));
                        clone.playPass=true;
                        states.add(clone);
                    }
                    // Removal is by identity, and the head taken above appears in the list only
                    // once, so exactly that state goes.
                    states.removeValue(keySome,true);
                }
            }
            phase=1;
        }

        else if(phase==1){//1->compute
            if(begin){//产生多条可走路线
                for(int i=0;i<computerIds.length;i++){
                    int id=computerIds[i];
                    DominoManager dominoManager=screen.dominoManagers[id];
                    DomeoSignStruct domeoSignStruct=new DomeoSignStruct();
                    domeoSignStruct.initCPS();
                    domeoSignStruct.leftEnd=dominoManager.values[0];
                    domeoSignStruct.rightEnd=dominoManager.values[1];
                    domeoSignStruct.addValue(0+id+turnCount);
                    domeoSignStruct.computerHand.removeValue(id,false);
                    states.add(domeoSignStruct);
                }

            }else{
                // Same expansion as the player branch, moving from computerHand and setting
                // compPass when no domino fits.
                int maxSize=states.size;
                for(int i=0;i<maxSize;i++){
                    DomeoSignStruct keySome=states.get(0);
                    if(keySome.isFinished()){
                        DomeoSignStruct clone=keySome.clone();
                        clone.playPass=true;
                        states.add(clone);
                        states.removeValue(keySome,true);
                        continue;
                    }
                    boolean isAddPass=true;
                    for (int id:keySome.computerHand) {
                        DominoManager dominoManager=screen.dominoManagers[id];
                        int id1=dominoManager.values[0];int id2=dominoManager.values[1];
                        boolean isSomeEnd=keySome.domeoOrders.size==1
                                &&keySome.leftEnd==keySome.rightEnd;
                        boolean isSameId=id1==id2;
                        if(keySome.leftEnd==id1){
                            DomeoSignStruct clone=keySome.clone();
                            clone.clearPass();
                            states.add(clone);
                            clone.computerHand.removeValue(id,false);
                            clone.addIndexValue(0,turnCount+id);
                            clone.leftEnd=id2;
                            isAddPass=false;
                        }
                        if(!isSameId&&keySome.leftEnd==id2){
                            DomeoSignStruct clone=keySome.clone();
                            clone.clearPass();
                            states.add(clone);
                            clone.computerHand.removeValue(id,false);
                            clone.addIndexValue(0,turnCount+id);
                            clone.leftEnd=id1;
                            isAddPass=false;
                        }
                        if(!isSomeEnd&&keySome.rightEnd==id1){
                            DomeoSignStruct clone=keySome.clone();
                            clone.clearPass();
                            states.add(clone);
                            clone.computerHand.removeValue(id,false);
                            clone.addValue(turnCount+id);
                            clone.rightEnd=id2;
                            isAddPass=false;
                        }
                        if(!isSomeEnd&&!isSameId&&keySome.rightEnd==id2){
                            DomeoSignStruct clone=keySome.clone();
                            clone.clearPass();
                            states.add(clone);
                            clone.computerHand.removeValue(id,false);
                            clone.addValue(id+turnCount);
                            clone.rightEnd=id1;
                            isAddPass=false;
                        }
                    }
                    if(isAddPass){
                        DomeoSignStruct clone=keySome.clone();
                        clone.addValue(-(turnCount+20));
                        clone.compPass=true;
                        states.add(clone);
                    }
                    states.removeValue(keySome,true);
                }
            }
            // The next call moves the other side.
            phase=0;
        }
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<"+states.size);
        // The recursion goes one level deeper for each turn until every state has finished.
        if(!allFinished()){
            nextTurn(false,depth-1);
        }else{
            isWin();
        }
    }



    public class DomeoLogicHash{
        public int pn; public int cn;
        Array<DomeoLogicHash> children=new Array<>();

    }

    /**
     * Also true for an empty list.
     */
    private boolean allFinished(){
        for(DomeoSignStruct domeoSignStruct:states){
            if(!domeoSignStruct.isFinished()){
                return false;
            }
        }
        return true;
    }

    /**
     * Appends -1 for a player win or -2 for a computer win to each state's orders and updates the
     * matching count. A side whose hand is empty wins outright.
     */
    public void isWin(){

        for(DomeoSignStruct domeoSignStruct:states){
            if(domeoSignStruct.playerHand.size==0
                    &&domeoSignStruct.computerHand.size!=0){
                domeoSignStruct.addValue(-1);
                resultP++;
            }
            else if(domeoSignStruct.computerHand.size==0
                    &&domeoSignStruct.playerHand.size!=0){
                domeoSignStruct.addValue(-2);
                resultC++;
            }
            else if(domeoSignStruct.playerHand.size!=0
                    &&domeoSignStruct.computerHand.size!=0){

                // Blocked game: each hand's pips are summed and the lower total wins. On a tie,
                // the hand whose lightest domino is lighter wins, and the player wins if those are
                // equal too; last and last2 hold the smallest pip sum, with -1 meaning none seen
                // yet. Example: player dominoes 2+3 and 1+1 give 7 with lightest 2, and computer
                // 4+3 gives 7 with lightest 7; the totals tie and 2 < 7, so the player wins.
                int count_p=0;
                int last=-1;
                for(int id:domeoSignStruct.playerHand){
                    DominoManager dominoManager= screen.dominoManagers[id];
                    int id1=dominoManager.values[0];int id2=dominoManager.values[1];
                    count_p+=id1+id2;
                    if(last==-1||last>id1+id2){
                        last=id1+id2;
                    }
                }
                int count_c=0;
                int last2=-1;
                for(int id:domeoSignStruct.computerHand){
                    DominoManager dominoManager= screen.dominoManagers[id];
                    int id1=dominoManager.values[0];int id2=dominoManager.values[1];
                    count_c+=id1+id2;
                    if(last2==-1||last2>id1+id2){
                        last2=id1+id2;
                    }
                }
                if (count_p>count_c) {
                    domeoSignStruct.addValue(-2);
                    resultC++;
                }else if(count_p<count_c){
                    domeoSignStruct.addValue(-1);
                    resultP++;
                }else{
                    if(last>last2){
                        domeoSignStruct.addValue(-2);
                        resultC++;
                    }else{
                        domeoSignStruct.addValue(-1);
                        resultP++;
                    }
                }
            }
            else if(domeoSignStruct.playerHand.size==0
                    &&domeoSignStruct.computerHand.size==0){
                if(isPlayWin(domeoSignStruct)){
                    domeoSignStruct.addValue(-1);
                    resultP++;
                }else{
                    domeoSignStruct.addValue(-2);
                    resultC++;
                }
            }else{
                System.out.println("************************************   this is error:\u3000************************************************");
            }
        }
    }
    /**
     * 根据图标的排序去判断，谁应该赢
     * @return false-->电脑赢    true-->人赢
     */
    public boolean isPlayWin(DomeoSignStruct domeoSignStruct){
        // Places each logged value at index turn minus one, so ids ends up in turn order no matter
        // where a move sits along the line. Every turn up to finishing adds one entry, so turn k
        // fills index k-1; pass values are negative and also land in their turn's slot, for
        // example -310 at index 2.
        int[] ids=new int[domeoSignStruct.domeoOrders.size];
        for(int id:domeoSignStruct.domeoOrders){
            ids[Math.abs(id/100)-1]=id;
        }
        int endId=-1;
        // Scans back from the latest turn, skipping negative pass entries, to find the last domino
        // laid.
        for(int i=ids.length-1;i>=0;i--){
            if(ids[i]>0){
                endId=ids[i];
                break;
            }
        }

        // endId % 100 recovers the domino id; the result is false when it belongs to playerIds and
        // true otherwise.
        for(int id:playerIds){
            if(endId%100==id){
                return false;
            }
        }
        return true;
    }

    /**
     * writeString with append set to false replaces any existing content.
     */
    public void writeFile(String filePath, String content) {
        // 创建文件句柄
        FileHandle fileHandle = new FileHandle(filePath);
        // 将内容写入文件
        fileHandle.writeString(content, false);
    }


    /**
     * One game state: the line of moves as logged values, both remaining hands, the two open pip
     * values (-1 until set), and whether each side has passed since the last domino was laid.
     */
    public class DomeoSignStruct{
        public Array<Integer> domeoOrders=new Array<>();
        Array<Integer> computerHand=new Array<>();
        Array<Integer> playerHand=new Array<>();
        int leftEnd=-1;int rightEnd=-1;

        public boolean compPass;
        public boolean playPass;

        public int getValueIndex(int value){
            return domeoOrders.indexOf(value,true);
        }

        /**
         * Inserts at index, shifting later entries, or appends when index is at or beyond the end.
         */
        public void addIndexValue(int index,int value){
            if(index<domeoOrders.size){
                domeoOrders.insert(index,value);
            }else{
                domeoOrders.add(value);
            }
        }
        public void addValue(int value){
            domeoOrders.add(value);
        }
        public void clearPass(){
            playPass=false;
            compPass=false;
        }
        /**
         * Finished when either hand is empty or both sides have passed.
         */
        public boolean isFinished(){
            return playerHand.size==0||computerHand.size==0||(playPass&&compPass);
        }


        /**
         * Copies every field into new lists, so changing a successor's hands or orders leaves the
         * original state untouched.
         */
        @Override
        public DomeoSignStruct clone() {
            DomeoSignStruct domeoSignStruct=new DomeoSignStruct();
            domeoSignStruct.leftEnd=leftEnd;
            domeoSignStruct.rightEnd=rightEnd;
            domeoSignStruct.playPass=playPass;
            domeoSignStruct.compPass=compPass;

            for(int order:this.domeoOrders){
                domeoSignStruct.addValue(order);
            }
            for(int i=0;i<computerHand.size;i++){
                domeoSignStruct.computerHand.add(computerHand.get(i));
            }
            for(int i=0;i<playerHand.size;i++){
                domeoSignStruct.playerHand.add(playerHand.get(i));
            }
            return domeoSignStruct;
        }
        /**
         * Appends every id of both fixed arrays to the hands; on a state that is already filled,
         * each id would be listed twice.
         */
        public void initCPS(){
            for(int i=0;i<computerIds.length;i++){
                computerHand.add(computerIds[i]);
            }
            for(int i=0;i<playerIds.length;i++) {
                playerHand.add(playerIds[i]);
            }
        }
    }

    public class DomeoShow{

    }

    public class StepID{
        Array<DomeoSignStruct> structs=new Array<>();
    }

}
