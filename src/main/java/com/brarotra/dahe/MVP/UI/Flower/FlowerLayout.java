/*
 * A flow layout that places visible children left to right and wraps them into rows, each row a
 * Line holding its views and its tallest height. onMeasure clears the previous rows through
 * restoreLine, measures each child, groups the children into rows in lineList, and sets this
 * view's height from the row heights. onLayout then walks lineList and places each row below the
 * one before. The rows from the latest onMeasure must exist before onLayout runs, and no more than
 * maxLine rows are built.
 */
package com.brarotra.dahe.MVP.UI.Flower;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowerLayout extends ViewGroup{

    /**
     * Rows finished by the latest measure pass, read by onLayout in top-to-bottom order.
     */
    private List<Line> lineList=new ArrayList<>();
    /**
     * The row currently being filled. newLine stores it in lineList and replaces it with a fresh
     * row.
     */
    private Line line;
    /**
     * Width used so far in the current row. A child's measured width is added before the fit
     * check, and a spacing gap is added after the child is accepted.
     */
    private int usedWidth=0;
    /**
     * Row cap: once lineList reaches this size, newLine returns false and onMeasure stops placing
     * the remaining children.
     */
    private int maxLine=200;

    public FlowerLayout(Context context) {
        super(context);
    }

    public FlowerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int parentLeft = this.getPaddingLeft();
        final int parentTop = this.getPaddingTop();
        //记录偏移值
        int paddingTopOffset = parentTop;
        //对每一行布局
        for(int i =0;i<lineList.size();i++){
            Line line = lineList.get(i);
            //只需要左偏移值
            line.layoutChild(parentLeft, paddingTopOffset);
            // Each row starts below the previous row, separated by verticalSpacing. For example,
            // rows 100 and 120 high with padding 0 start at 0 and 140.
            paddingTopOffset +=line.lineHeight+verticalSpacing;
        }
    }
    private int horizontolSpacing = 40;
    private int verticalSpacing = 40;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //获取宽度和高度的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //从所有的宽度中键去去除padding的值
        int avaiableWidthSize = widthSize-getPaddingLeft()-getPaddingRight();
        int childCount = this.getChildCount();

        // Resetting here stops repeated measure passes from piling up rows from earlier passes.
        restoreLine();
        for(int i =0;i<childCount;i++){
            View childView = this.getChildAt(i);
            //如果childView显示出来
            if(childView.getVisibility()!=GONE){
                //1. 测量childView
                //宽度测量规则      如果一个容器放不下那么将交给第一个模式去处理
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(avaiableWidthSize,
                        widthMode==MeasureSpec.EXACTLY?MeasureSpec.AT_MOST:widthMode);
                //高度测量规则
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize,
                        heightMode==MeasureSpec.EXACTLY?MeasureSpec.AT_MOST:heightMode);

                //将规则应用到childView上面
                childView.measure(childWidthMeasureSpec,childHeightMeasureSpec);
                //检查是否需要创建后下一行，如果需要那么重新初始化用过的宽度
                usedWidth+=childView.getMeasuredWidth();

                //2. 如果需要换行
                if(line==null){
                    line = new Line();
                }

                //未超出总宽度   当添加childView之后还是小于总宽度
                if (usedWidth<avaiableWidthSize){
                    //那么继续去使用父布局的宽度，将childView添加进入Line
                    line.addView(childView);
                    //同时叠加使用宽度(包括了childView的宽度，还包括了左右间距)
                    usedWidth+=this.horizontolSpacing;

                    //3. 当加上间距时页超过了总的宽度，那么新赠一行
                    if (usedWidth>avaiableWidthSize){
                        //换行只需要把以前的line给存起来
                        boolean isNewLine = newLine();
                        // A false result means the row cap was reached, so the remaining children
                        // are skipped. The current row is already in lineList.
                        if (!isNewLine){
                            break;
                        }
                    }
                }
                //当空行之后 或者汇集流式一样之后换行
                else{
                    //当第一个元素大于父布局时
                    if (line.getChildViewCount()==0){
                        line.addView(childView);
                        boolean isNewLine = newLine();
                        if (!isNewLine){
                            break;
                        }
                    }
                    else{
                        boolean isNewLine = newLine();
                        if (!isNewLine){
                            break;
                        }
                        //添加到新的一行当中，并且将使用的宽度叠加加起来
                        line.addView(childView);
                        // newLine reset usedWidth to 0, so the new row starts with this child's
                        // width plus one gap.
                        usedWidth+=childView.getMeasuredWidth() + this.horizontolSpacing;
                    }
                }
            }//end if
        }//end for
        //针对最后一个不满需要换行的在这里进行添加
        if(line!=null
                &&line.getChildViewCount()>0
                && !lineList.contains(line)){
            lineList.add(line);
        }

        /**
         * 测量完所有的childView才相当于测量完
         */
        //算出高度
        int flowerLayoutHeight = 0;
        int lineCount = lineList.size();
        for(int i =0;i<lineCount;i++){
            Line line = lineList.get(i);
            flowerLayoutHeight +=line.lineHeight;
        }
        //行与行之间的间距
        if (lineCount>0){
            // There is one gap between each pair of rows, so three rows add two times
            // verticalSpacing. Zero rows give a content height of 0.
            flowerLayoutHeight += (lineCount-1)*this.verticalSpacing;
        }
        //3. 去测量自己布局的宽度和高度并且保存
        setMeasuredDimension(widthSize,flowerLayoutHeight+getPaddingTop()+getPaddingBottom());

    }

    /**
     * 初始化行布局和已使用宽度保证对象能在多次会晤用时
     */
    private void restoreLine(){
        lineList.clear();
    usedWidth=0;
        line= new Line();
    }

    /**
     * 保存原有的行头使用的宽度，用原来line记录下来，
     * 同时又会new出一个新的line来，自己增加的逻辑
     */
    private boolean newLine(){
        boolean result = false;
        // The row is stored even when the cap is reached. In that case no fresh row is created and
        // usedWidth is not reset.
        lineList.add(line);
    if (lineList.size()<maxLine){
        line = new Line();
        usedWidth =0;
        result =true;
    }
        return result;
    }

    /**
     * 每一行包含曹欢多个View
     */
    class Line{

        private List<View> viewList = new ArrayList<>();
        //行的大小
        private int viewWidthCount;
        private int lineHeight;
        //添加到集合中，并统计行的大小
        public void addView(View childView) {
            viewList.add(childView);
            //获取测量的宽度
            int currentChildViewWidth = childView.getMeasuredWidth();

            int currentChildHeight = childView.getMeasuredHeight();
            // The row height is the tallest measured child added so far.
            lineHeight=lineHeight<currentChildHeight?currentChildHeight:lineHeight;
        }

        public int getChildViewCount(){
            return viewList.size();
        }
        //剩余空间，为了保证不同高度的View水平居中显示
        public void layoutChild(int paddingLeftOffset,int  paddingTopOffset){

            int currentLeft = paddingLeftOffset;
            int currentTop = paddingTopOffset;
            //行布局的宽度
            int lineWidth = FlowerLayout.this.getMeasuredWidth()
                    -FlowerLayout.this.getPaddingRight()
                    -FlowerLayout.this.getPaddingLeft();

            //剩余的宽度
            int surplusTotalWidth = lineWidth-viewWidthCount
                    - (getChildViewCount()-1)*FlowerLayout.this.horizontolSpacing;
            if (surplusTotalWidth>0){
                //对每一个childView进行布局规划
                for(int i =0;i<getChildViewCount();i++){
                    View childView = viewList.get(i);
                    //让childView重新在父布局上面赞成宽度
                    int childViewWidth = childView.getMeasuredWidth();

                    //需要计算一份纵向 Top布局的偏移
                    int spareHeight = lineHeight-childView.getMeasuredHeight();
                    // spareHeight/2 is integer division, so the added 0.5 is dropped by the cast.
                    // For example, a spare height of 21 gives 10.
                    int topOffset = (int)(spareHeight/2+0.5);
                    //这里只会对宽度平分，我们可能我们可能需要对高度进行平分处理
                    childView.getLayoutParams().width = childViewWidth;
                    //高度不进行处理
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childViewWidth,MeasureSpec.EXACTLY);
                    // The child is re-measured at exactly its current measured size, so its size
                    // stays fixed before layout.
                    int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childView.getMeasuredHeight(),MeasureSpec.EXACTLY);
                    //对childVie进行测量
                    childView.measure(childWidthMeasureSpec,childHeightMeasureSpec);
                    childView.layout(currentLeft,currentTop+topOffset,currentLeft
                            +childViewWidth,currentTop+topOffset+childView.getMeasuredHeight());
                    //4.更新布局偏移
                    //这里我们需要添加间距
                    currentLeft+=FlowerLayout.this.horizontolSpacing+childViewWidth;
                }
            }
            else{//不需要平分空间
                //如果当前行只有一个View就需要特殊处理
                if (getChildViewCount()==1){
                    // In this branch only a one-child row is placed, at the row's top-left, at its
                    // measured size and without vertical centring.
                    View childView = viewList.get(0);
                    childView.layout(currentLeft, currentTop, currentLeft + childView.getMeasuredWidth(), currentTop + childView.getMeasuredHeight());
                }

            }
        }
    }

}
