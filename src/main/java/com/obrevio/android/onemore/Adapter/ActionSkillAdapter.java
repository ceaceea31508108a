/*
 * Shows a list of strings, one per row, each in the skill_topic text view of the action_topic_item
 * layout. The row count is the size of the list.
 */
package com.obrevio.android.onemore.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.R;

import java.util.List;

public class ActionSkillAdapter extends RecyclerView.Adapter<ActionSkillAdapter.ViewHolder> {

    private List<String> skills;

    /**
     * The context argument is ignored. Inflating uses the parent's context instead.
     */
    public ActionSkillAdapter(Context context , List<String> skills){
        this.skills = skills;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(skills.get(position));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row layout's own size settings take
        // effect without adding the view to the parent yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_topic_item,parent
        ,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
       TextView text;

        public ViewHolder(View view){
            super(view);
            text = (TextView)view.findViewById(R.id.skill_topic);
        }
    }
}
