/*
 * Builds, for two fixed hands of domino ids, a tree of every play sequence and prints it. The
 * constructor calls start once with no parent. start then recurses through alternating sides,
 * attaching each domino that matches an open pip value of the previous node as a child on that
 * node's left or right list; roots go into chains. Pip values come from
 * screen.dominoManagers[id].values, so screen must be set before start runs. The shared fields
 * turn and turnPassed carry, between recursive calls, whose move it is and whether the last move
 * was a pass. After building, showDemo walks each root breadth-first and prints its levels.
 */
package com.welnenia.dominoes.GameFunction;

import com.badlogic.gdx.utils.Array;
import com.welnenia.dominoes.handles.DominoManager;
import com.welnenia.dominoes.screens.GameScreenD;

public class GetScore {
    /**
     * Set when the previous call ended with no domino placed; two passes in a row end a branch.
     */
    boolean turnPassed=false;
    int[] sideOneIds=new int[]{5,24,23,14,8,11,18};
    int[] sideTwoIds=new int[]{21,22,25,26,16,15,12};
    int turn=0;//0-->对方踢，1-->我方踢
    DominaStartStruct chains=new DominaStartStruct();//队列形式
    /**
     * Levels collected by showDemo across every root it prints; never cleared, so it grows with
     * each call.
     */
    Array<Array<DominoStruct>> levels;
    GameScreenD screen;
    public GetScore(GameScreenD strart) {
        levels=new Array<>();
        screen=strart;
        start(sideOneIds,sideTwoIds,null,0,new Array<>());
        for (DominoStruct x : chains.dominoStructs) {
            showDemo(x);
            System.out.println("*******************************************************************");
        }
    }


    /**
     * Recursive step: the side chosen by turn tries each domino in its hand against parent, src
     * being the turn-1 hand and des the turn-0 hand. Each match creates a child and recurses with
     * that domino removed from a copy of the hand. Returns at once when either hand is empty.
     * parentIndex is the depth, used as the slot in path.
     */
    public void start(int[] src,int[] des,DominoStruct parent,int parentIndex,Array<Integer> path){
        if(src.length==0||des.length==0){
            return;
        }
        // Captured on entry because the recursive calls below overwrite both shared fields.
        boolean passedBefore=turnPassed;
        // Compared with the count after the loop to learn whether this side placed anything.
        int placedBefore=childCount(parent);
        if(turn==0){//对方踢
            for(int j=0;j<des.length;j++) {
                int id=des[j];
                DominoManager dominoManager=screen.dominoManagers[id];
                // With no parent, each domino starts its own root with both pip values open.
                if(parent==null){
                    DominoStruct dominoStruct=new DominoStruct(id,dominoManager.values[0],dominoManager.values[1]);
                    chains.addDominoStruct(dominoStruct);

                    // Set again before each recursive call, since the previous sibling's recursion
                    // may have left turn at either value.
                    turn=1;
                    turnPassed=false;
                    recordAt(path, parentIndex, id);
                    // Every sibling in this loop records at the same index.
                    start(src,withoutValue(des,id),dominoStruct,parentIndex+1,path);
                }else{
                    // id1 and id2 are the domino's two pip values. A child keeps the unmatched pip
                    // as its one open value and -1 on the other side, so only roots offer two open
                    // values.
                    int id1=dominoManager.values[0];int id2=dominoManager.values[1];
                    // Example: parent open on the left with 3; a domino with values 3 and 6
                    // matches id1 and gives child (id, -1, 6), while values 6 and 3 match id2 and
                    // give (id, 6, -1).
                    if(parent.leftValue!=-1){
                        if(parent.leftValue==id1){
                            DominoStruct dominoStruct=new DominoStruct(id,-1,id2);
                            parent.lefts.add(dominoStruct);
                            turn= 1; turnPassed=false;
                            recordAt(path, parentIndex, id);
                            start(src,withoutValue(des,id),dominoStruct,parentIndex+1,path);
                        }
                        // For a double, id1 equals id2, so this check is skipped to avoid adding
                        // the same child twice on one side.
                        if(id1!=id2&&parent.leftValue==id2) {
                            DominoStruct dominoStruct=new DominoStruct(id,id1,-1);
                            parent.lefts.add(dominoStruct);
                            turn= 1; turnPassed=false;
                            recordAt(path, parentIndex, id);
                            start(src,withoutValue(des,id),dominoStruct,parentIndex+1,path);
                        }
                    }

                    // A root with both ends open may take the same domino on both sides, giving
                    // two separate children.
                    if(parent.rightValue!=-1){
                        if(parent.rightValue==id1){
                            DominoStruct dominoStruct=new DominoStruct(id,-1,id2);
                            parent.rights.add(dominoStruct);
                            turn= 1; turnPassed=false;
                            recordAt(path, parentIndex, id);
                            start(src,withoutValue(des,id),dominoStruct,parentIndex+1,path);
                        }
                        if(id1!=id2&&parent.rightValue==id2) {
                            DominoStruct dominoStruct=new DominoStruct(id,id1,-1);
                            parent.rights.add(dominoStruct);
                            turn= 1; turnPassed=false;
                            recordAt(path, parentIndex, id);
                            start(src,withoutValue(des,id),dominoStruct,parentIndex+1,path);
                        }
                    }
                }
            }
            // If this side placed a domino, or placed none and the side before also passed, this
            // branch ends. Otherwise this counts as a pass, and the other side moves with the same
            // hands and parent.
            if(passedBefore||childCount(parent)!=placedBefore)return;
            // Pass: the other side plays against the same parent with unchanged hands.
            turn=1;
            turnPassed=true;
            start(src,des,parent,parentIndex,path);
        }else {//我方踢
            // Mirror of the branch above, with src as the moving hand and turn switched to 0.
            for(int j=0;j<src.length;j++) {
                int id=src[j];
                DominoManager dominoManager=screen.dominoManagers[id];
                if(parent==null){
                    DominoStruct dominoStruct=new DominoStruct(id,dominoManager.values[0],dominoManager.values[1]);
                    chains.addDominoStruct(dominoStruct);

                    turn=0;
                    turnPassed=false;
                    recordAt(path, parentIndex, id);
                    start(withoutValue(src,id),des,dominoStruct,  parentIndex+1,path);
                }else{
                    int id1=dominoManager.values[0];int id2=dominoManager.values[1];
                    if(parent.leftValue!=-1){
                        if(parent.leftValue==id1){
                            DominoStruct dominoStruct=new DominoStruct(id,-1,id2);
                            parent.lefts.add(dominoStruct);
                            turn=0; turnPassed=false;
                            recordAt(path, parentIndex, id);
                            start(withoutValue(src,id),des,dominoStruct, parentIndex+1,path);
                        }
                        if(id1!=id2&&parent.leftValue==id2) {
                            DominoStruct dominoStruct=new DominoStruct(id,id1,-1);
                            parent.lefts.add(dominoStruct);
                            turn= 0; turnPassed=false;
                            recordAt(path, parentIndex, id);
                            start(withoutValue(src,id),des,dominoStruct,parentIndex+1,path);
                        }
                    }
                    if(parent.rightValue!=-1){
                        if(parent.rightValue==id1){
                            DominoStruct dominoStruct=new DominoStruct(id,-1,id2);
                            parent.rights.add(dominoStruct);
                            turn= 0; turnPassed=false;
                            recordAt(path, parentIndex, id);
                            start(withoutValue(src,id),des,dominoStruct,parentIndex+1,path);
                        }
                        if(id1!=id2&&parent.rightValue==id2) {
                            DominoStruct dominoStruct=new DominoStruct(id,id1,-1);
                            parent.rights.add(dominoStruct);
                            turn= 0; turnPassed=false;
                            recordAt(path, parentIndex, id);
                            start(withoutValue(src,id),des,dominoStruct,parentIndex+1,path);
                        }
                    }
                }
            }
            if(passedBefore||childCount(parent)!=placedBefore)return;
            turn=0;
            turnPassed=true;
            start(src,des,parent,parentIndex,path);
        }
    }

    /**
     * Writes id at depth index, overwriting the entry a previous sibling left there, or appends
     * when the path is not yet that long; entries past index may still hold values from a deeper,
     * earlier branch.
     */
    private void recordAt(Array<Integer> path, int index, int id) {
        if (index < path.size) {
            path.set(index, id);
        } else {
            path.add(id);
        }
    }

    /**
     * With no parent, the children are the roots in chains.
     */
    private int childCount(DominoStruct parent) {
        return parent==null?chains.dominoStructs.size:parent.lefts.size+parent.rights.size;
    }

    /**
     * Prints the tree under root one level per pass. Each node with children contributes, to the
     * next level, a marker with id -2, its left children, a marker with id -3 and then its right
     * children.
     */
    public void showDemo(DominoStruct root){
        Array<DominoStruct> level=new Array<>();
        level.add(root);
        levels.add(level);
        System.out.print(" root: "+root.id);
        boolean done=false;
        while(!done) {
            Array<DominoStruct> parents = level;
            level = new Array<>();
            System.out.println();
            System.out.println("1111111111111111111111111111111111111");
            done=true;
            for (DominoStruct parent:parents) {
                // Markers and leaves have no children. The loop stops only when no node of a
                // level has any.
                if(parent.lefts.size==0&&parent.rights.size==0){
                    continue;
                }

                // Markers have negative ids and no children, so the check above already skips
                // them.
                if(parent.id>=0){
                    level.add(new DominoStruct(-2,-1,-1));
                    System.out.print(" left "+parent.id+": ");
                    for (DominoStruct node : parent.lefts) {
                        level.add(node);
                        System.out.print(node.id+"  ");
                    }

                    level.add(new DominoStruct(-3,-1,-1));
                    System.out.print(" right "+parent.id+": ");
                    for (DominoStruct node : parent.rights) {
                        level.add(node);
                        System.out.print(node.id+"  ");

                    }
                    levels.add(level);
                }
                done=false;
            }
            // peek returns the level built in this pass when any parent had children; otherwise
            // done stays true and the loop exits before this value is used.
            level=levels.peek();
        }
        System.out.println("\n&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
    }

    public class DominaStartStruct{
        /**
         * Roots, one for each opening domino; the 7 is only the starting capacity.
         */
        public com.badlogic.gdx.utils.Array<GetScore.DominoStruct> dominoStructs=new com.badlogic.gdx.utils.Array<>(7);

        public void addDominoStruct(GetScore.DominoStruct dominoStruct) {
            dominoStructs.add(dominoStruct);
        }
    }
    /**
     * Tree node: id is the domino id, leftValue and rightValue are the open pips with -1 marking a
     * closed side, and lefts and rights hold the moves played against each side.
     */
    public class DominoStruct {
        public int id;public int leftValue;public int rightValue;
        public com.badlogic.gdx.utils.Array<GetScore.DominoStruct> lefts=new com.badlogic.gdx.utils.Array<>(1);
        public com.badlogic.gdx.utils.Array<GetScore.DominoStruct> rights=new com.badlogic.gdx.utils.Array<>(1);
        public DominoStruct(int id,  int leftValue,int rightValue) {
            this.id = id;
            this.leftValue = leftValue;
            this.rightValue = rightValue;
        }
    }



    /**
     * Returns a new array without any element equal to value, with order kept; the first pass
     * counts the survivors to size the result. Example: {5, 24, 23} without 24 gives {5, 23}. The
     * input array is left as it is, so the caller's loop still walks the full hand for the next
     * sibling.
     */
    private int[] withoutValue(int[] des, int value) {
        int count = 0;
        for (int v : des) {
            if (v != value) {
                count++;
            }
        }
        int[] result = new int[count];
        int i = 0;
        for (int v : des) {
            if (v != value) {
                result[i++] = v;
            }
        }
        return result;
    }
}
