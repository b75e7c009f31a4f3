/*
 * Draws a square game board on a view: an 8×8 grid of cell drawables inside a margin, letter and
 * number labels around it, and figure drawables placed on cells. Every size comes from BoardSize,
 * which onSizeChanged sets to the measured width; the same method then re-lays out cells and
 * figures. Figures live in a row-major array indexed [cellY][cellX], and the most recently placed
 * or moved one is drawn last. Place, move and remove can animate alpha or position through
 * nineoldandroids animators posted to the view, and onDraw keeps invalidating so the changes
 * appear. Releasing a touch over a cell reports its column and row to OnCellSelected.
 */
package elmelio.ui.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import elmelio.games.GeneralListener;
import elmelio.games.board.BoardPosition;
import elmelio.ui.AnimationThread;
import elmelio.ui.CellActivationStyle;
import elmelio.ui.DrawableWrapper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class GeneralBoardView extends View implements View.OnTouchListener
{
	
	protected Drawable backroundDraw = null;
	protected Drawable cellsBackroundDraw = null;
	/**
	 * The text size depends on BoardSize, so onSizeChanged rebuilds this paint whenever the board
	 * is resized.
	 */
	protected Paint positionsPaint = this.getPositionsPaint();
	protected Context _context = null;
	
	public BoardCellSelectedListener OnCellSelected = null;
	
	protected int BoardSize=480;
	
	public GeneralBoardView(Context context)
	{
		super(context);
		_context=context;
	}
	
	public GeneralBoardView(Context context, AttributeSet attrs) {
	      super(context, attrs);
	      _context=context;
	}
	   
	public GeneralBoardView(Context context, AttributeSet attrs, int defStyle) {
	      super(context, attrs, defStyle);
	      _context=context;
	}
	
	/**
	 * Indexed [row][column]; a null entry is an empty cell.
	 */
	private Drawable[][] figures = null;
	/**
	 * The figure drawn after all the others, so a figure that was just placed or is moving stays
	 * above its neighbours.
	 */
	private Drawable topFigure = null;
	
	private BoardCellDraw[][] cells = null;
	/**
	 * Maps each recorded cell drawable to its position, so DeactivateAllCells can reset them
	 * without scanning the grid.
	 */
	protected Dictionary<BoardCellDraw, BoardPosition> activatedCells =  new Hashtable<BoardCellDraw, BoardPosition>();
	
	protected int getCellCount()
	{
		return 8;
	}
	
	protected int getFigureMarginSize()
	{
		return getCellSize()/10;
	}
	
	protected int getFigureSize()
	{
		return getCellSize()-getFigureMarginSize()*2;
	}
	
	/**
	 * With BoardSize 480 and a cell size of 53, this is (480 - 424) / 2 = 28: the integer
	 * remainder is split between both sides.
	 */
	protected int getCellsMarginSize()
	{
		return (BoardSize - getCellSize()*getCellCount())/2;
	}
	
	/**
	 * Leaves one cell's width for the two label margins: 480 / 9 = 53.
	 */
	protected int getCellSize()
	{
		return BoardSize/(getCellCount()+1);
	}
	
	protected int getPositionsFontSize()
	{
		return getCellsMarginSize()/2;
	}
	
	/**
	 * Top-left pixel of a figure in a cell: for cell 2 with size 53, margin 28 and figure margin
	 * 5, this is 106 + 28 + 5 = 139.
	 */
	private int CalcFigureCoord(int cellPos)
	{
		return this.getCellSize()*cellPos+getCellsMarginSize() + getFigureMarginSize();
	}
	
	protected Drawable[][] getFigures()
	{
		if (figures == null)
		{
			figures = new Drawable[this.getCellCount()][this.getCellCount()];
		}
		return figures;
	}
	
	protected BoardCellDraw[][] getCells()
	{
		if (cells == null)
		{
			cells = new BoardCellDraw[this.getCellCount()][this.getCellCount()];
		}
		return cells;
	}

	/**
	 * None of the three constructors call this, so the touch handling and the cell grid are set up
	 * only once it runs.
	 */
	protected void init(Context context) {
      this.setFocusable(true);
      this.setOnTouchListener(this);
      
      createCells(context);
      arrangeCells();
	}
	
	/**
	 * Hook for subclasses to supply the drawable for row v, column h; createCells stores whatever
	 * it returns.
	 */
	protected BoardCellDraw getCellDraw(Context context, int v, int h)
	{		
		return null;
	}
	
	protected void createCells(Context context)
	{
	    for (int h = 0; h < this.getCellCount(); h++)
	    	for (int v = 0; v < this.getCellCount(); v++)
		    {
	    		getCells()[v][h] = getCellDraw(context, v, h);
		    }
	}
	
	protected void arrangeCells()
	{ 
		
		// The background spans all cells: with margin 28 and 8 cells of 53, from 28 to 451 on both
		// axes.
		if (cellsBackroundDraw != null)
		{
			
			int from=getCellsMarginSize();
			int to = getCellsMarginSize()+getCellCount()*getCellSize()-1;			
			cellsBackroundDraw.setBounds(from, from, to,to);
			
		}
		
		for (int h = 0; h < this.getCellCount(); h++)
	    	for (int v = 0; v < this.getCellCount(); v++)
	    	{
	    		BoardCellDraw cellRect = getCells()[v][h];
	    		
	    		Rect bounds = new Rect(getCellsMarginSize()
	    				+ getCellSize()*h
	    				,getCellsMarginSize()
	    				+getCellSize()*v
	    				,getCellsMarginSize()
	    				+ getCellSize()*h+getCellSize()-1
	    				, getCellsMarginSize()
	    				+getCellSize()*v+getCellSize()-1);
	      	      
	    		cellRect.SetBounds(bounds);
	    	}
	}
	
	/**
	 * The cell is recorded as activated in every case, but only cells whose row plus column is odd
	 * get the style.
	 */
	public void ActivateCell(BoardPosition boardPos, CellActivationStyle activationStyle)
	{
		BoardCellDraw draw = this.getCells()[boardPos.VerPos][boardPos.HorPos];
		this.activatedCells.put(draw,boardPos);
		
		// Only dark cells are highlighted
		if ((boardPos.VerPos+boardPos.HorPos)%2==1)
		{
			draw.setStatus(activationStyle);
		}
	}
	
	/**
	 * The style is reset even when the cell was never recorded.
	 */
	public void DeactivateCell(BoardPosition boardPos)
	{
		BoardCellDraw rect = this.getCells()[boardPos.VerPos][boardPos.HorPos];
		
		if (this.activatedCells.get(rect)!=null)
		{
			this.activatedCells.remove(rect);
		}
	
		rect.setStatus(CellActivationStyle.None);
	}
	
	public void DeactivateAllCells()
	{
		Enumeration<BoardCellDraw> e=this.activatedCells.keys();
		
		while (e.hasMoreElements())
		{
			BoardCellDraw rect=e.nextElement();
			rect.setStatus(CellActivationStyle.None);
			
			
			if (this.activatedCells.get(rect)!=null)
			{
				this.activatedCells.remove(rect);
			}
		}
	}
	
	protected void arrangeFigures()
	{
	    for (int h = 0; h < this.getCellCount(); h++)
	    	for (int v = 0; v < this.getCellCount(); v++)
			{
	    		Drawable image = this.getFigures()[v][h];
		    
	    		if (image!=null) 
	    		{
	    			Rect bounds = new Rect();
	    			bounds.set(this.CalcFigureCoord(h),this.CalcFigureCoord(v),
	    					this.CalcFigureCoord(h)+ this.getFigureSize(),
	    					this.CalcFigureCoord(v) + this.getFigureSize()
	    					);
	    			image.setBounds(bounds);
	    		}
			}
	}
	
	protected Paint getPositionsPaint()
	{
		Paint paint = new Paint();    
		paint.setColor(Color.BLACK);
		paint.setTextSize(this.getPositionsFontSize());
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.LEFT);
		
		return paint;
	}

	/**
	 * Throws for positions off the board; any figure already in the cell is replaced without
	 * notice. With animation, the figure starts invisible and fades in over 250 ms.
	 */
	public void PlaceFigure(Drawable image, int cellX, int cellY, boolean useAnimation) throws Exception
	{
		if (cellX < 0 || cellX >= this.getCellCount() || cellY < 0
			|| cellY >= this.getCellCount()) 
				throw new Exception("Invalid positions.");

		Rect bounds = new Rect();
	    
		bounds.set(CalcFigureCoord(cellX), CalcFigureCoord(cellY), CalcFigureCoord(cellX)+getFigureSize(), CalcFigureCoord(cellY) +getFigureSize());
	    image.setBounds(bounds);
	    
	    if (useAnimation)
	    {
	    	image.setAlpha(0);
	    	
	    	ObjectAnimator storyBoard = CreateAppearAnimStoryboard(image);
	    	  
	    	this.post(new AnimationThread(storyBoard));	    	
	    }  
	    
	    // Stored at once, so GetFigure and HasFigure report the figure even while it is still
	    // fading in.
	    this.getFigures()[cellY][cellX] = image;
	    
	    this.topFigure = image;
	}
	
	public Drawable GetFigure(int cellX, int cellY) throws Exception
	{
		if (cellX < 0 || cellX >= this.getCellCount() || cellY < 0
						|| cellY >= this.getCellCount()) 
						throw new Exception("Invalid positions.");

		return this.getFigures()[cellY][cellX];
	}
	
	public void MoveFigure(int fromCellX, int fromCellY, int toCellX, int toCellY)
	{
		this.MoveFigure(fromCellX, fromCellY, toCellX, toCellY, null);
	}

	/**
	 * No bounds check here. The arrays are updated before the animation starts, so the source cell
	 * is empty and the target holds the figure at once; the drawable's bounds slide there over 350
	 * ms. onComplete runs only when the animation ends, not on cancel.
	 */
	public void MoveFigure(int fromCellX, int fromCellY, int toCellX, int toCellY, final GeneralListener onComplete)
	{
	    Drawable figure = this.getFigures()[fromCellY][fromCellX];
	    
	    if (figure != null) 
	    {
	      int toXCoord = CalcFigureCoord(toCellX);
	      int toYCoord = CalcFigureCoord(toCellY);
	      
	      this.getFigures()[fromCellY][fromCellX]=null;
	      this.getFigures()[toCellY][toCellX]=figure;
	      
	      this.topFigure = figure;
	      
	      AnimatorSet storyBoard = CreateMovementAnimStoryboard(figure, toXCoord, toYCoord, 350);
	      
	      if (onComplete!=null)	      
	    	  storyBoard.addListener(new Animator.AnimatorListener()
	    	  {			
					@Override
					public void onAnimationStart(Animator animation) {}
					
					@Override
					public void onAnimationRepeat(Animator animation) {}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						// Passes the anonymous listener object, not the board view.
						onComplete.OnEvent(this);
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {}
				});
	      
	      this.post(new AnimationThread(storyBoard));	
	    
	    }
	}

	public boolean HasFigure(int cellX, int cellY)
	{
		return (this.getFigures()[cellY][cellX] != null);
	}

	/**
	 * Throws for positions off the board. Without animation the cell is emptied at once; with
	 * animation the drawable stays in the array, and is still drawn, until its 250 ms fade ends.
	 */
	public void RemoveFigure(int cellX, int cellY, boolean useAnimation) throws Exception
	{
		if (cellX < 0 || cellX >= this.getCellCount() || cellY < 0
				|| cellY >= this.getCellCount()) 
				throw new Exception("Invalid positions.");

		final Drawable draw = this.getFigures()[cellY][cellX];
		
		// Clearing the top slot first lets the fading figure be drawn in normal grid order.
		if (this.topFigure==draw)
			this.topFigure = null;
		
		if (draw != null)
		{
			if (!useAnimation)
			{
				this.getFigures()[cellY][cellX] = null;
			}
			else
			{	    
				ObjectAnimator storyBoard = CreateDisappearAnimStoryboard(cellX, cellY); 	    
		    	this.post(new AnimationThread(storyBoard));
			}
		}
	}

	private ObjectAnimator CreateDisappearAnimStoryboard(final int cellX, final int cellY)
	{
		// Captured now so the end listener can tell whether the cell still holds this same figure.
		final Drawable figure = this.getFigures()[cellY][cellX];
        
		ObjectAnimator anim = ObjectAnimator.ofInt(figure, "alpha",255,0);
	      
	      anim.setDuration(250);
	      anim.addListener(new Animator.AnimatorListener()
	      {			
				@Override
				public void onAnimationStart(Animator animation) {}
				
				@Override
				public void onAnimationRepeat(Animator animation) {}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// Clear the cell only if no other figure was placed there meanwhile
					if (GeneralBoardView.this.getFigures()[cellY][cellX]==figure)
						GeneralBoardView.this.getFigures()[cellY][cellX] = null;
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {}
			});
	      
	    
	      return anim;
	}
	
	private ObjectAnimator CreateAppearAnimStoryboard(final Drawable figure)
	{
        ObjectAnimator anim = ObjectAnimator.ofInt(figure, "alpha",0,255);
	      
	      anim.setDuration(250);
	      
	      return anim;
	}
	
	/**
	 * Animates the wrapper's left and top from the current bounds to the target together over the
	 * given duration.
	 */
	private AnimatorSet CreateMovementAnimStoryboard(final Drawable figure, int toLeft, int toTop, long duriation)
	{
	      Rect pos = figure.getBounds();
		  DrawableWrapper wrapper = new DrawableWrapper(figure);
		  
	      ObjectAnimator horStep = ObjectAnimator.ofInt(wrapper, "left",pos.left, toLeft);
	      ObjectAnimator verStep = ObjectAnimator.ofInt(wrapper, "top",pos.top, toTop);

	      
	      AnimatorSet storyBoard = new AnimatorSet();
	      storyBoard.playTogether(horStep,verStep);
	      	      
	      storyBoard.setDuration(duriation);
	      
	        
	      return storyBoard;
	}

	public void RemoveAllFigures() {
	    for (int h = 0; h < this.getCellCount(); h++)
	    	for (int v = 0; v < this.getCellCount(); v++)
	    		this.getFigures()[v][h] = null;
	    topFigure = null;
	}

	/**
	 * Rounds down, so touches in the left or top margin give -1: with margin 28 and cell 53,
	 * x = 10 gives floor(-18/53) = -1. Touches past the last cell give 8 or more; onTouch
	 * reports neither.
	 */
	private int GetCellPosByCanvasCoord(int coord) {
		return Math.floorDiv(coord - this.getCellsMarginSize(), this.getCellSize());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only a released touch selects a cell; other actions just cause a redraw.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP: 
			{
				int xCellPos = GetCellPosByCanvasCoord((int) event.getX());
				int yCellPos = GetCellPosByCanvasCoord((int) event.getY());
				
				if (OnCellSelected != null && xCellPos >= 0 && yCellPos >= 0
						&& xCellPos < getCellCount() && yCellPos < getCellCount()) {
					OnCellSelected.OnCellSelected(xCellPos, yCellPos);
				}
				break;
			}
		}
		invalidate();
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture,
		// including ACTION_UP, coming to this listener.
		return true;
	}
	
	protected void drawCells(Canvas canvas)
	{
	    if (this.cellsBackroundDraw != null)
	        cellsBackroundDraw.draw(canvas);    
		for (int y = 0; y < this.getCellCount(); y++)
	    	for (int x = 0; x < this.getCellCount(); x++)
	    	{
	    		this.getCells()[y][x].Draw(canvas);
	    	}
	}
	
	/**
	 * Writes the letters A to H above and below the grid and the numbers 8 down to 1 on its left
	 * and right, so row 0 is labelled 8. With BoardSize 480, font size 14: column A sits at x = 0
	 * + 28 - 5 + 26 = 49, y = 21 and y = 473; row 8 sits at x = 9 and x = 461, y = 28 + (53 + 14)
	 * / 2 = 61.
	 */
	protected void drawPositions(Canvas canvas)
	{
		int dx = this.getPositionsFontSize()/3;
		int dy = this.getPositionsFontSize()/2;
	    
	    // Starts one before 'A' because the loop increments before use, so the first label is 'A'.
	    char ch='A'-1;
	    
	    for (int i=0; i<this.getCellCount(); i++)
	    {
	      ch++;
	      String text=Character.toString(ch);
	      int left = this.getCellSize()*i+this.getCellsMarginSize()-this.getFigureMarginSize()
	    		  	+ this.getCellSize()/2;
	      int topTop=  (int)(getPositionsFontSize()*1.5);
	      int topBotton=  (int) (BoardSize-this.getCellsMarginSize()+getPositionsFontSize()*1.5);


	      drawPosition(canvas, text, left, topTop, dx, dy);
	      drawPosition(canvas, text, left, topBotton, dx, dy);
	    }
	    
	    for (int i=0; i<this.getCellCount(); i++)
	    {
	      String text=Integer.toString(this.getCellCount()-i);
	      int leftLeft = this.getCellsMarginSize()/3;
	      int leftRight = this.BoardSize-this.getCellsMarginSize()+this.getCellsMarginSize()/3;
	      int top = this.getCellSize()*i+getCellsMarginSize() + (this.getCellSize()+getPositionsFontSize())/2;	      	      

	      drawPosition(canvas, text, leftLeft, top, dx, dy);
	      drawPosition(canvas, text, leftRight, top, dx, dy);
	    }
	}
	
	/**
	 * This version draws at (x, y) and does not use dx and dy, which are a third and a half of the
	 * font size; overrides can use them.
	 */
	protected void drawPosition(Canvas canvas, String text, int x, int y, int dx, int dy)
	{
		canvas.drawText(text, x, y, this.positionsPaint);
	}
	
	/**
	 * Two passes: every figure other than topFigure in grid order, then topFigure last so it
	 * covers the others.
	 */
	protected void drawFigures(Canvas canvas)
	{
		for (int y = 0; y < this.getCellCount(); y++)
	    	for (int x = 0; x < this.getCellCount(); x++)
	    	{
	    		Drawable draw = this.getFigures()[y][x];
	    		if (draw != null && draw != this.topFigure)
	    		{
	    			drawFigure(canvas, draw);
	    		}
	    	}
		if (this.topFigure != null)
		{
			drawFigure(canvas, this.topFigure);
		}
	}
	
	protected void drawFigure(Canvas canvas, Drawable draw)
	{
		draw.draw(canvas);
	}
	
	/**
	 * Draw order is cells, then labels, then figures, so figures cover the grid.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{	
		  super.onDraw(canvas);

		  this.setBackgroundDrawable(backroundDraw);
		  
		  drawCells(canvas);
		  drawPositions(canvas);
		  drawFigures(canvas);
		  
		  // Requests the next frame straight away, so the view redraws continuously and animated
		  // bounds and alpha changes show without other invalidation.
		  this.invalidate();
	}

	/**
	 * Makes the view square using only the width it is given; the height spec is ignored.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

		this.setMeasuredDimension(parentWidth, parentWidth);
	}
	
	/**
	 * BoardSize follows the new width (equal to the height after onMeasure); every size helper
	 * reads it, so the paint, cell bounds and figure bounds are all recomputed here.
	 */
	@Override 
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld)
	{
		this.BoardSize=xNew;
		
		this.positionsPaint=this.getPositionsPaint();
		
	    this.arrangeCells();
	    this.arrangeFigures();
		
		super.onSizeChanged(xNew,yNew,xOld,yOld);
	}
}
