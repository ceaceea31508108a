/*
 * Binds article blocks to numbered rows; for example, position 0 shows "1" and a time of 20 shows
 * "20s". Each time a holder is created, the shared records list is sorted in place. This changes
 * the caller's list order, and binding follows the sorted order.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.model.Article;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Numbered list of article blocks: each one's name and its time in seconds.
 */
public class HiitAdapter extends RecyclerView.Adapter<HiitAdapter.ViewHolder> {



    private Context context;
    /**
     * May be null, in which case getItemCount reports 0. RecyclerView then creates no holders, so
     * the sort never runs on a null list.
     */
    private List<Article.ArticleBlock> records ;




    public HiitAdapter(Context context, List<Article.ArticleBlock> records) {
        this.context = context;
        this.records = records;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so root layout params from the XML are not applied.
        View view = View.inflate(context, R.layout.hiitlist_item, null);
        ViewHolder hodler = new ViewHolder(view);

        // Orders by create time as plain strings. For example, "10" sorts before "9". Every block
        // needs a non-null create time.
        Comparator<Article.ArticleBlock> comparator = new Comparator() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public int compare(Object o1, Object o2) {
                Article.ArticleBlock record1 = (Article.ArticleBlock) o1;
                Article.ArticleBlock record2 = (Article.ArticleBlock) o2;
                return record1.getHiitItemCreateTime().compareTo(record2.getHiitItemCreateTime());
            }
        };
        // Collections.sort is stable, so blocks with equal create times keep their relative order.
        Collections.sort(records,comparator);       //排序


        return hodler;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,@SuppressLint("RecyclerView") int position) {
        holder.firstrl.setText(""+(position + 1));
        holder.nametv.setText(records.get(position).getName());
        holder.tvstart.setText(records.get(position).getTime() + "s");


    }

    @Override
    public int getItemCount() {
       // A null list is treated as empty.
       return records==null? 0 :records.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView firstrl;
        private TextView nametv,tvstart;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            firstrl = (TextView) itemView.findViewById(R.id.firstrl);
            nametv = (TextView) itemView.findViewById(R.id.nametv);
            tvstart = (TextView) itemView.findViewById(R.id.tvstart);


        }
    }

}
