/*
 * Feeds a list of ResultEntry rows to an Android list view and fills three text fields per row:
 * the entry's text after a space, its time divided by 100, and its count plus one. The row at
 * selectedIndex gets white text, and every other row gets one other fixed color. A new row view is
 * inflated from R.layout.row only when the list view passes no view to reuse.
 */
package ru.brironor.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.realslot.R;

public class WinTableAdapter extends BaseAdapter {

	private Context context;
	public List rows;
	private View[] rowViews;
	public int selectedIndex;
	
	public WinTableAdapter(List rows, Context context) {
		selectedIndex = 0;
		this.rows = rows;
		this.context = context;
		// The array is sized once from the list, so rows must not grow beyond this length while
		// the adapter is in use.
		rowViews = new View[rows.size()];
	}
	
	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.row, parent, false);
		}

		TextView tvWinTableNick = (TextView) convertView.findViewById(R.id.tvWinTableNick);
		tvWinTableNick.setText(" "+((ResultEntry) rows.get(position)).text);
		TextView tvWinTableTotalWin = (TextView) convertView.findViewById(R.id.tvWinTableTotalWin);
		tvWinTableTotalWin.setText((((ResultEntry) rows.get(position)).time / 100) + " ");
		TextView tvWinTablePlace1 = (TextView) convertView.findViewById(R.id.tvWinTablePlace1);
		// A count of 0 is shown as " 1".
		tvWinTablePlace1.setText(" "+(((ResultEntry) rows.get(position)).count + 1));
		
		if (position == selectedIndex) {
			tvWinTableNick.setTextColor(0xffffffff);
			tvWinTableTotalWin.setTextColor(0xffffffff);
			tvWinTablePlace1.setTextColor(0xffffffff);
		} else {
			tvWinTableNick.setTextColor(0xfffde56a);
			tvWinTableTotalWin.setTextColor(0xfffde56a);
			tvWinTablePlace1.setTextColor(0xfffde56a);	
		}
		rowViews[position] = convertView;

		return convertView;

	}
}
