package test4;

import java.util.Random;

/**
 * The game table: HCount x VCount tiles, 1-based, inside a ring of empty cells that links may run
 * through. A tile is its kind, 0 to SeedCount - 1; empty cells and the line marks are negative.
 */
public class GameMatrix {

	public int SConn = -1;
	public int VConn = -2;
	public int HConn = -3;
	public int LDConn = -4;
	public int LUConn = -5;
	public int RDConn = -6;
	public int RUConn = -7;

	private int HCount;
	private int VCount;
	private int SeedCount;
	private int table[][];
	private Random random = new Random();
	//The ends and corners of the last link found
	private int px[] = new int[4];
	private int py[] = new int[4];

	public GameMatrix(int hCount, int vCount, int seedCount) {
		SeedCount = seedCount;
		initMatrix(hCount, vCount);
	}

	//Fill the board with pairs of every kind in random order
	public void initMatrix(int hCount, int vCount) {
		HCount = hCount;
		VCount = vCount;
		table = new int[HCount + 2][VCount + 2];
		int k = 0;
		for(int x = 0; x <= HCount + 1; x++)
			for(int y = 0; y <= VCount + 1; y++) {
				if(x == 0 || y == 0 || x > HCount || y > VCount) table[x][y] = SConn;
				else table[x][y] = (k++ / 2) % SeedCount;
			}
		shuffleMatrix();
	}

	public void end() {
		table = null;
	}

	public int getAt(int x, int y) {
		return table[x][y];
	}

	public void setAt(int x, int y, int v) {
		table[x][y] = v;
	}

	public int getRest() {
		int rest = 0;
		for(int x = 1; x <= HCount; x++)
			for(int y = 1; y <= VCount; y++)
				if(table[x][y] >= 0) rest ++;
		return rest;
	}

	//Deal the remaining tiles at random over the cells they occupy
	public void shuffleMatrix() {
		int cells[] = new int[HCount * VCount];
		int n = 0;
		for(int i = 0; i < HCount * VCount; i++)
			if(table[i % HCount + 1][i / HCount + 1] >= 0) cells[n++] = i;
		for(int i = n - 1; i > 0; i--) {
			int a = cells[i];
			int b = cells[random.nextInt(i + 1)];
			int v = table[a % HCount + 1][a / HCount + 1];
			table[a % HCount + 1][a / HCount + 1] = table[b % HCount + 1][b / HCount + 1];
			table[b % HCount + 1][b / HCount + 1] = v;
		}
	}

	/**
	 * The points for linking the two cells: 10 for a straight line, 20 with one turn, 30 with two,
	 * 0 when they can't be linked. With trace the line found is marked for paint.
	 */
	public int judge(int x1, int y1, int x2, int y2, boolean trace) {
		if((x1 == x2 && y1 == y2) || table[x1][y1] < 0 || table[x1][y1] != table[x2][y2]) return 0;
		int turns = -1;
		if((x1 == x2 || y1 == y2) && link(x1, y1, x2, y2, x2, y2, x2, y2)) turns = 0;
		else if(link(x1, y1, x1, y2, x1, y2, x2, y2) || link(x1, y1, x2, y1, x2, y1, x2, y2)) turns = 1;
		else {
			// Both corners on one row or one column, the ring included
			for(int y = 0; turns < 0 && y <= VCount + 1; y++)
				if(link(x1, y1, x1, y, x2, y, x2, y2)) turns = 2;
			for(int x = 0; turns < 0 && x <= HCount + 1; x++)
				if(link(x1, y1, x, y1, x, y2, x2, y2)) turns = 2;
		}
		if(turns < 0) return 0;
		if(trace) trace();
		return 10 * (turns + 1);
	}

	//True when the line from A by B and C to D runs through empty cells only
	private boolean link(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy) {
		px[0] = ax; py[0] = ay;
		px[1] = bx; py[1] = by;
		px[2] = cx; py[2] = cy;
		px[3] = dx; py[3] = dy;
		int x = ax;
		int y = ay;
		for(int i = 1; i < 4; i++)
			while(x != px[i] || y != py[i]) {
				x += sign(px[i] - x);
				y += sign(py[i] - y);
				if(table[x][y] != SConn && !(x == dx && y == dy && px[i] == dx && py[i] == dy)) return false;
			}
		return true;
	}

	private int sign(int d) {
		return d > 0 ? 1 : (d < 0 ? -1 : 0);
	}

	//Mark the last link: runs and turns in its empty cells, and an end tile that it leaves into the ring
	private void trace() {
		int qx[] = new int[4];
		int qy[] = new int[4];
		int n = 0;
		for(int i = 0; i < 4; i++)
			if(n == 0 || px[i] != qx[n - 1] || py[i] != qy[n - 1]) {
				qx[n] = px[i];
				qy[n] = py[i];
				n ++;
			}
		for(int i = 0; i + 1 < n; i++) {
			int dx = sign(qx[i + 1] - qx[i]);
			int dy = sign(qy[i + 1] - qy[i]);
			for(int x = qx[i] + dx, y = qy[i] + dy; x != qx[i + 1] || y != qy[i + 1]; x += dx, y += dy)
				table[x][y] = (dx == 0) ? VConn : HConn;
			if(i + 2 < n) {
				int ex = sign(qx[i + 2] - qx[i + 1]);
				int ey = sign(qy[i + 2] - qy[i + 1]);
				boolean left = dx > 0 || ex < 0;
				boolean up = dy > 0 || ey < 0;
				table[qx[i + 1]][qy[i + 1]] = left ? (up ? LUConn : LDConn) : (up ? RUConn : RDConn);
			}
		}
		traceEnd(qx[0], qy[0], qx[1], qy[1]);
		traceEnd(qx[n - 1], qy[n - 1], qx[n - 2], qy[n - 2]);
	}

	//An end tile whose line goes straight into the ring keeps its kind under HConn or VConn * 100
	private void traceEnd(int x, int y, int nx, int ny) {
		int sx = x + sign(nx - x);
		int sy = y + sign(ny - y);
		if(sx == 0 || sx == HCount + 1) table[x][y] = HConn * 100 + SConn - table[x][y];
		if(sy == 0 || sy == VCount + 1) table[x][y] = VConn * 100 + SConn - table[x][y];
	}

	public void clearTrace() {
		for(int x = 0; x <= HCount + 1; x++)
			for(int y = 0; y <= VCount + 1; y++) {
				if(table[x][y] < SConn * 100) table[x][y] = -table[x][y] % 100 + SConn;
				else if(table[x][y] < SConn) table[x][y] = SConn;
			}
	}

	/**
	 * A pair that can be linked, as a * 1000 + b with a < b the cells' 0-based indices
	 * (y - 1) * HCount + (x - 1); 0 when there is none.
	 */
	public int find() {
		for(int a = 0; a < HCount * VCount; a++)
			for(int b = a + 1; b < HCount * VCount; b++)
				if(judge(a % HCount + 1, a / HCount + 1, b % HCount + 1, b / HCount + 1, false) > 0)
					return a * 1000 + b;
		return 0;
	}

	//After each removed pair the tiles slide as HelpForm.rounds[round - 1] says
	public void rearrange(int round) {
		int h = HCount / 2;
		int v = VCount / 2;
		switch(round) {
		case 2:
			for(int x = 1; x <= HCount; x++) slide(x, VCount, 0, -1, VCount);
			break;
		case 3:
			for(int y = 1; y <= VCount; y++) slide(1, y, 1, 0, HCount);
			break;
		case 4:
			for(int x = 1; x <= HCount; x++) {
				slide(x, 1, 0, 1, v);
				slide(x, VCount, 0, -1, VCount - v);
			}
			break;
		case 5:
			for(int y = 1; y <= VCount; y++) {
				slide(1, y, 1, 0, h);
				slide(HCount, y, -1, 0, HCount - h);
			}
			break;
		case 6:
			for(int x = 1; x <= HCount; x++) {
				slide(x, v, 0, -1, v);
				slide(x, v + 1, 0, 1, VCount - v);
			}
			break;
		case 7:
			for(int y = 1; y <= VCount; y++) {
				slide(h, y, -1, 0, h);
				slide(h + 1, y, 1, 0, HCount - h);
			}
			break;
		case 8:
			for(int y = 1; y <= VCount; y++) {
				if(y <= v) slide(1, y, 1, 0, HCount);
				else slide(HCount, y, -1, 0, HCount);
			}
			break;
		case 9:
			for(int x = 1; x <= HCount; x++) {
				if(x <= h) slide(x, VCount, 0, -1, VCount);
				else slide(x, 1, 0, 1, VCount);
			}
			break;
		case 10:
			rearrange(4);
			rearrange(5);
			break;
		case 11:
			rearrange(6);
			rearrange(7);
			break;
		}
	}

	//Pack the tiles on the n cells from (x, y) on, step (dx, dy), towards (x, y), keeping their order
	private void slide(int x, int y, int dx, int dy, int n) {
		int tx = x;
		int ty = y;
		for(int i = 0; i < n; i++, x += dx, y += dy)
			if(table[x][y] >= 0) {
				int v = table[x][y];
				table[x][y] = SConn;
				table[tx][ty] = v;
				tx += dx;
				ty += dy;
			}
	}
}
